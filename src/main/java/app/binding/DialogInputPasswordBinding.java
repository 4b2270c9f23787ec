/*
 * Binds the password input dialog: a FrameLayout root that doubles as rootLayout, an inner dialog
 * frame, a password field, an OK button, a close icon and a title. bind searches the children in a
 * fixed order, starting with btnPasswordOk rather than the btnOk id the other dialogs use, and
 * throws a NullPointerException naming the first id not found.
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

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogLayout;

  @NonNull
  public final CustomButton okButton;

  /**
   * The field the dialog takes a password from; the binding holds only the view, never its text.
   */
  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView titleText;

  private DialogInputPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogLayout, @NonNull CustomButton okButton,
      @NonNull EditText passwordEdit, @NonNull AppCompatImageView closeIcon,
      @NonNull FrameLayout rootLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.okButton = okButton;
    this.passwordEdit = passwordEdit;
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
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup so a miss leaves exactly that id for the message; a
    // missing ivCLose, for example, stops after btnPasswordOk, etPassword and flDialog succeeded.
    missingId: {
      id = R.id.btnPasswordOk;
      CustomButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, since findChildViewById searches only beneath
      // rootView.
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

      return new DialogInputPasswordBinding((FrameLayout) rootView, dialogLayout, okButton,
          passwordEdit, closeIcon, rootLayout, titleText);
    }
    // Reached only through a break; getResourceName converts the failing id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
