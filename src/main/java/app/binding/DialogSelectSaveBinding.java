/*
 * Binds the dialog_select_save layout: inflate builds the view tree and passes its root to bind.
 * bind finds five required children by id and wraps them with the root in a new binding, or throws
 * naming the first one missing. The root FrameLayout serves both getRoot and dialogContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class DialogSelectSaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final LinearLayout allTasksLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout thisAndFollowingLayout;

  @NonNull
  public final LinearLayout thisLayout;

  /**
   * The three LinearLayout parameters share a type, so swapping thisLayout and
   * thisAndFollowingLayout in the call from bind would compile and bind each field to the other's
   * view.
   */
  private DialogSelectSaveBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout dialogRoot,
      @NonNull LinearLayout allTasksLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayout thisAndFollowingLayout, @NonNull LinearLayout thisLayout) {
    this.root = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogRoot = dialogRoot;
    this.allTasksLayout = allTasksLayout;
    this.closeIcon = closeIcon;
    this.thisAndFollowingLayout = thisAndFollowingLayout;
    this.thisLayout = thisLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, not the parent; attaching,
    // which needs a non-null parent, is done by addView below.
    View root = inflater.inflate(R.layout.dialog_select_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a FrameLayout.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.ivCLose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.llAllTasks;
      LinearLayout allTasksLayout = ViewBindings.findChildViewById(rootView, id);
      if (allTasksLayout == null) {
        break missingId;
      }

      // Lookups go llAllTasks, llThis, llThisAndFollowing, while the constructor takes
      // thisAndFollowingLayout before thisLayout; the call below matches them by name.
      id = R.id.llThis;
      LinearLayout thisLayout = ViewBindings.findChildViewById(rootView, id);
      if (thisLayout == null) {
        break missingId;
      }

      id = R.id.llThisAndFollowing;
      LinearLayout thisAndFollowingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thisAndFollowingLayout == null) {
        break missingId;
      }

      return new DialogSelectSaveBinding((FrameLayout) rootView, dialogContainer, dialogRoot,
          allTasksLayout, closeIcon, thisAndFollowingLayout, thisLayout);
    }
    // Reached only through a break, so id names the first missing view: with flDialog and ivCLose
    // found but llAllTasks absent, the message names llAllTasks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
