/*
 * Binds the email input dialog: a FrameLayout root reused as rootLayout, an inner dialog frame, an
 * email field, an OK button, a close icon and a title. inflate creates the tree and delegates to
 * bind, which finds the five children under the root in id-name order and builds the binding once
 * every one is present; otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class DialogInputEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogLayout;

  /**
   * Holds the text the dialog collects; the binding only exposes the view and reads nothing from
   * it.
   */
  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final CustomButton okButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView titleText;

  private DialogInputEmailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogLayout, @NonNull EditText emailEdit,
      @NonNull CustomButton okButton, @NonNull AppCompatImageView closeIcon,
      @NonNull FrameLayout rootLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.emailEdit = emailEdit;
    this.okButton = okButton;
    this.closeIcon = closeIcon;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the root; when attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputEmailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Example: a layout with btnOk but no etEmail leaves this block at the second check with id
    // equal to etEmail, so the message names etEmail and the later lookups never run.
    missingId: {
      id = R.id.btnOk;
      CustomButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      // rootLayout and rootView are the same view; the cast sits between lookups, so a
      // non-FrameLayout root throws ClassCastException only after btnOk and etEmail are found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.ivCLose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogInputEmailBinding((FrameLayout) rootView, dialogLayout, emailEdit,
          okButton, closeIcon, rootLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
