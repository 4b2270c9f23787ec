package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.datepicker.time.HourAndMinutePicker;
import com.ixnetra.ixtavio.utils.views.CustomButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dialog_select_time layout.
 */
public final class SelectTimeDialogBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

  // A reference to this view with the id "btnNoDate"
  @NonNull
  public final TextView btnNoDate;

  // A reference to this view with the id "btnSave"
  @NonNull
  public final CustomButton btnSave;

  // A reference to this view with the id "btnToday"
  @NonNull
  public final TextView btnToday;

  // A reference to this view with the id "btnTomorrow"
  @NonNull
  public final TextView btnTomorrow;

  /**
   * The root view, exposed publicly.
   */
  @NonNull
  public final FrameLayout rootContainer;

  // A reference to this view with the id "flDialog"
  @NonNull
  public final FrameLayout dialogFrame;

  // A reference to this view with the id "ivCLose"
  @NonNull
  public final AppCompatImageView ivClose;

  // A reference to this view with the id "llAM"
  @NonNull
  public final LinearLayout llAM;

  // A reference to this view with the id "llAMPM"
  @NonNull
  public final LinearLayout llAMPM;

  // A reference to this view with the id "llPM"
  @NonNull
  public final LinearLayout llPM;

  // A reference to this view with the id "picker"
  @NonNull
  public final HourAndMinutePicker picker;

  // A reference to this view with the id "vAM"
  @NonNull
  public final View vAM;

  // A reference to this view with the id "vPM"
  @NonNull
  public final View vPM;

  /**
   * Arguments are matched by position against the call in bind. root and rootContainer receive the
   * same view there.
   */
  private SelectTimeDialogBinding(@NonNull FrameLayout root, @NonNull TextView btnNoDate,
      @NonNull CustomButton btnSave, @NonNull TextView btnToday, @NonNull TextView btnTomorrow,
      @NonNull FrameLayout rootContainer, @NonNull FrameLayout dialogFrame,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llAM, @NonNull LinearLayout llAMPM,
      @NonNull LinearLayout llPM, @NonNull HourAndMinutePicker picker, @NonNull View vAM,
      @NonNull View vPM) {
    this.root = root;
    this.btnNoDate = btnNoDate;
    this.btnSave = btnSave;
    this.btnToday = btnToday;
    this.btnTomorrow = btnTomorrow;
    this.rootContainer = rootContainer;
    this.dialogFrame = dialogFrame;
    this.ivClose = ivClose;
    this.llAM = llAM;
    this.llAMPM = llAMPM;
    this.llPM = llPM;
    this.picker = picker;
    this.vAM = vAM;
    this.vPM = vPM;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates dialog_select_time detached and adds it only when attachToParent is true. A null
   * parent with attachToParent true throws at addView.
   */
  @NonNull
  public static SelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks twelve child ids in the order below. If several are missing, only the first null one is
   * named in the exception.
   */
  @NonNull
  public static SelectTimeDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNoDate;
      TextView btnNoDate = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CustomButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnToday;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btnTomorrow;
      TextView btnTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (btnTomorrow == null) {
        break missingId;
      }

      // The root cast sits between the btnTomorrow and flDialog lookups. A root that is not a
      // FrameLayout therefore fails only after the four button views were found.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout dialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogFrame == null) {
        break missingId;
      }

      // The id is spelled ivCLose while the field is ivClose.
      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAM;
      LinearLayout llAM = ViewBindings.findChildViewById(rootView, id);
      if (llAM == null) {
        break missingId;
      }

      id = R.id.llAMPM;
      LinearLayout llAMPM = ViewBindings.findChildViewById(rootView, id);
      if (llAMPM == null) {
        break missingId;
      }

      id = R.id.llPM;
      LinearLayout llPM = ViewBindings.findChildViewById(rootView, id);
      if (llPM == null) {
        break missingId;
      }

      // The view with this id must be a HourAndMinutePicker, or the cast throws a
      // ClassCastException.
      id = R.id.picker;
      HourAndMinutePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // vAM and vPM are kept as plain View, so any view type with these ids passes.
      id = R.id.vAM;
      View vAM = ViewBindings.findChildViewById(rootView, id);
      if (vAM == null) {
        break missingId;
      }

      id = R.id.vPM;
      View vPM = ViewBindings.findChildViewById(rootView, id);
      if (vPM == null) {
        break missingId;
      }

      return new SelectTimeDialogBinding((FrameLayout) rootView, btnNoDate, btnSave, btnToday,
          btnTomorrow, rootContainer, dialogFrame, ivClose, llAM, llAMPM, llPM, picker, vAM, vPM);
    }
    // Reached only through a break, so id is the child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
