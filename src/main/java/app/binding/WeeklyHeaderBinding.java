package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a FrameLayout root holding ivBack, ivWeekly, tvTitle and vLine.
 */
public final class WeeklyHeaderBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

  /**
   * The root view, exposed publicly.
   */
  @NonNull
  public final FrameLayout rootContainer;

  // A reference to this view with the id "ivBack"
  @NonNull
  public final AppCompatImageView ivBack;

  // A reference to this view with the id "ivWeekly"
  @NonNull
  public final AppCompatImageView ivWeekly;

  // A reference to this view with the id "tvTitle"
  @NonNull
  public final TextView tvTitle;

  // A reference to this view with the id "vLine"
  @NonNull
  public final View vLine;

  private WeeklyHeaderBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContainer,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivWeekly,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.ivBack = ivBack;
    this.ivWeekly = ivWeekly;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Binds a root that must be a FrameLayout holding ivBack, ivWeekly, tvTitle and vLine. No
   * inflate method exists here, so the caller passes an already inflated view.
   */
  @NonNull
  public static WeeklyHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-FrameLayout root fails with a
      // ClassCastException before children are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivWeekly;
      AppCompatImageView ivWeekly = ViewBindings.findChildViewById(rootView, id);
      if (ivWeekly == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // vLine is kept as a plain View, so any view type with this id is accepted.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new WeeklyHeaderBinding((FrameLayout) rootView, rootContainer, ivBack, ivWeekly,
          tvTitle, vLine);
    }
    // id names the first child that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
