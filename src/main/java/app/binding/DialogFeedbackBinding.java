/*
 * Binds the feedback dialog layout, whose FrameLayout root is also exposed as rootLayout,
 * alongside an inner dialog frame, an OK button, a close icon and a title. bind resolves each
 * child by id in turn, and the first lookup that returns null ends the chain with a
 * NullPointerException naming that id.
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

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogLayout;

  @NonNull
  public final CustomButton okButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView titleText;

  private DialogFeedbackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogLayout,
      @NonNull CustomButton okButton, @NonNull AppCompatImageView closeIcon,
      @NonNull FrameLayout rootLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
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
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the dialog root itself; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnOk;
      CustomButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is reused rather than searched for, because findChildViewById looks only below
      // rootView; this cast also throws ClassCastException for a non-FrameLayout root before
      // flDialog is checked.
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

      return new DialogFeedbackBinding((FrameLayout) rootView, dialogLayout, okButton, closeIcon,
          rootLayout, titleText);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
