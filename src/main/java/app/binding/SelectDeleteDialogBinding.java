/*
 * Gives typed access to the dialog_select_delete layout: the root FrameLayout, an inner dialog
 * frame, a close image and a CustomButton held as ivOk. inflate builds the tree and passes it to
 * bind. bind checks the three children in order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class SelectDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final CustomButton ivOk;

  private SelectDeleteDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout flDialog, @NonNull AppCompatImageView ivClose,
      @NonNull CustomButton ivOk) {
    this.rootView = rootView;
    this.container = container;
    this.flDialog = flDialog;
    this.ivClose = ivClose;
    this.ivOk = ivOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the root keeps parent's layout params; attachToParent
    // then decides whether it is added.
    View root = inflater.inflate(R.layout.dialog_select_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeleteDialogBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    missingId: {
      // container comes first and is the root cast to FrameLayout, so it is never the missing id;
      // a wrong root type fails here before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This is the last lookup: if ivOk is absent, flDialog and ivClose were already found and
      // the error names ivOk.
      id = R.id.ivOk;
      CustomButton ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      return new SelectDeleteDialogBinding((FrameLayout) rootView, container, flDialog, ivClose,
          ivOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
