/*
 * Wraps the fragment_calendar_week layout: a FrameLayout root with an image view, a ScrollView, a
 * TextView, a WeekView and a plain View, all exposed as final fields. inflate creates the tree and
 * hands it to bind. bind looks the five children up by id one after another and builds the object
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.calendar.weekview.WeekView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarWeekBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a FrameLayout, the root type that the cast in bind
   * requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ScrollView nsvWeekViewContainer;

  @NonNull
  public final TextView tvStartWeek;

  @NonNull
  public final WeekView weekView;

  @NonNull
  public final View weekViewLine;

  private CalendarWeekBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull ScrollView nsvWeekViewContainer,
      @NonNull TextView tvStartWeek, @NonNull WeekView weekView, @NonNull View weekViewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.nsvWeekViewContainer = nsvWeekViewContainer;
    this.tvStartWeek = tvStartWeek;
    this.weekView = weekView;
    this.weekViewLine = weekViewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to inflate returns the inflated root itself while still letting parent provide
   * layout params; attaching then happens explicitly. A null parent with attachToParent true
   * throws at addView.
   */
  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. For example, if tvStartWeek is missing,
    // the block is left with id equal to R.id.tvStartWeek, weekView and weekViewLine are never
    // searched, and the exception message carries that id's resource name.
    int id;
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.nsvWeekViewContainer;
      ScrollView nsvWeekViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvWeekViewContainer == null) {
        break missingId;
      }

      id = R.id.tvStartWeek;
      TextView tvStartWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvStartWeek == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      id = R.id.weekViewLine;
      View weekViewLine = ViewBindings.findChildViewById(rootView, id);
      if (weekViewLine == null) {
        break missingId;
      }

      return new CalendarWeekBinding((FrameLayout) rootView, ivArrow, nsvWeekViewContainer,
          tvStartWeek, weekView, weekViewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
