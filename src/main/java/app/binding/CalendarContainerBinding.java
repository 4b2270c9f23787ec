/*
 * Holds typed references to the nine child views of the fragment_calendar_container layout and to
 * its LinearLayout root, so callers can reach them without looking each one up. inflate builds the
 * view tree and passes it to bind. bind resolves every child by id in a fixed order and builds the
 * object only once all nine are found. If any id is absent, binding stops at that id with a
 * NullPointerException that names it. All references are final and are set once, so an instance
 * always reflects exactly one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarContainerBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivDay;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivWeek;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpCalendar;

  private CalendarContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout flToolbar,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDay,
      @NonNull AppCompatImageView ivSettings, @NonNull AppCompatImageView ivWeek,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvTitle, @NonNull ViewPager2 vpCalendar) {
    this.rootView = rootView;
    this.fab = fab;
    this.flToolbar = flToolbar;
    this.ivArrow = ivArrow;
    this.ivDay = ivDay;
    this.ivSettings = ivSettings;
    this.ivWeek = ivWeek;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
    this.vpCalendar = vpCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root rather than parent,
   * while parent can still supply layout params. Attaching is then done by hand. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static CalendarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarContainerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and control breaks out of the
    // labelled block, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDay;
      AppCompatImageView ivDay = ViewBindings.findChildViewById(rootView, id);
      if (ivDay == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivWeek;
      AppCompatImageView ivWeek = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpCalendar;
      ViewPager2 vpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpCalendar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new CalendarContainerBinding((LinearLayout) rootView, fab, flToolbar, ivArrow, ivDay,
          ivSettings, ivWeek, pbLoading, tvTitle, vpCalendar);
    }
    // Reached only through a break. For example, if fab and flToolbar resolve but ivArrow does
    // not, id is R.id.ivArrow, getResourceName gives its full resource name, and the six views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
