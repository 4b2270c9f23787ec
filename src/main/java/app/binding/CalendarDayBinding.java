/*
 * Wraps the fragment_calendar_day layout, a FrameLayout root holding an image view, a ScrollView,
 * a WeekView and a plain View, as final typed fields. inflate builds the tree and delegates to
 * bind. bind resolves the four children by id in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.calendar.weekview.WeekView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ScrollView nsvWeekViewContainer;

  @NonNull
  public final WeekView weekView;

  @NonNull
  public final View weekViewLine;

  private CalendarDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ScrollView nsvWeekViewContainer, @NonNull WeekView weekView,
      @NonNull View weekViewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.nsvWeekViewContainer = nsvWeekViewContainer;
    this.weekView = weekView;
    this.weekViewLine = weekViewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so the returned view is its own root rather than parent.
   * With attachToParent true, a null parent makes the addView call throw.
   */
  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the failure path after the labelled block can report
    // which view was absent. For example, if ivArrow and nsvWeekViewContainer resolve but the
    // WeekView does not, the message names R.id.weekView.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.nsvWeekViewContainer;
      ScrollView nsvWeekViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvWeekViewContainer == null) {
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

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new CalendarDayBinding((FrameLayout) rootView, ivArrow, nsvWeekViewContainer, weekView,
          weekViewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
