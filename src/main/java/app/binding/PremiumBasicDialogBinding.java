/*
 * Gives typed access to the dialog_premium_basic layout: a root FrameLayout holding an inner
 * dialog frame, a close image, a title and a CustomButton. inflate creates the tree and passes it
 * to bind, which resolves the children in order. bind returns a binding only when every child is
 * present; otherwise it throws for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class PremiumBasicDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomButton btnOk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  private PremiumBasicDialogBinding(@NonNull FrameLayout rootView, @NonNull CustomButton btnOk,
      @NonNull FrameLayout container, @NonNull FrameLayout flDialog,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.container = container;
    this.flDialog = flDialog;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBasicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBasicDialogBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    missingId: {
      id = R.id.btnOk;
      CustomButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout, not a separate child, which is why it has no
      // null check and why getRoot and container return the same view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      // The resource id is R.id.ivCLose while the field is ivClose, so a missing view here is
      // reported under the ivCLose name.
      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PremiumBasicDialogBinding((FrameLayout) rootView, btnOk, container, flDialog,
          ivClose, tvTitle);
    }
    // This point is reached only through a break, so id is the one that failed; the
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
