/*
 * Binds a toolbar block made of a save button, back icon and title. The add-project and add-task
 * bindings create it from the view they find under R.id.toolbar. It has no inflate method and a
 * private constructor, so bind on an existing view is its only entry point. bind checks three
 * child ids in order and reuses the root itself as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomButton saveButton;

  /**
   * The same object as rootView, reached under a second name.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView title;

  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull CustomButton saveButton,
      @NonNull FrameLayout contentLayout, @NonNull AppCompatImageView backIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.backIcon = backIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout containing the three children, because both the cast and each
   * lookup depend on it.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast instead of looked up.
      // A non-FrameLayout root throws ClassCastException here, before ivBack and tvTitle are
      // checked.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarBinding((FrameLayout) rootView, saveButton, contentLayout, backIcon, title);
    }
    // For example, an absent save button gives "Missing required view with ID:
    // <package>:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
