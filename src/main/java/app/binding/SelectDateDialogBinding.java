/*
 * Gives typed access to the dialog_select_date layout: a root FrameLayout with an inner dialog
 * frame, a CalendarView, three TextViews held in btn fields, a CustomButton and a close image.
 * inflate builds the tree and passes it to bind, which resolves the children in a fixed order.
 * bind returns a binding holding all of them, or throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class SelectDateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as TextView, not a button class, so callers get only TextView methods.
   */
  @NonNull
  public final TextView btnNoDate;

  @NonNull
  public final CustomButton btnSave;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final TextView btnTomorrow;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  private SelectDateDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNoDate,
      @NonNull CustomButton btnSave, @NonNull TextView btnToday, @NonNull TextView btnTomorrow,
      @NonNull CalendarView calendar, @NonNull FrameLayout container,
      @NonNull FrameLayout flDialog, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.btnNoDate = btnNoDate;
    this.btnSave = btnSave;
    this.btnToday = btnToday;
    this.btnTomorrow = btnTomorrow;
    this.calendar = calendar;
    this.container = container;
    this.flDialog = flDialog;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned unattached so it keeps parent's layout params; adding it to parent
    // is a separate step.
    View root = inflater.inflate(R.layout.dialog_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDateDialogBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed child. For example, if
    // calendar is missing, the four views before it were found and flDialog and ivClose are never
    // searched.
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

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root is reused as container instead of being looked up, so it shares the root's
      // FrameLayout cast.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      // The id name ivCLose differs in case from the field ivClose, so an error here reports
      // ivCLose.
      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new SelectDateDialogBinding((FrameLayout) rootView, btnNoDate, btnSave, btnToday,
          btnTomorrow, calendar, container, flDialog, ivClose);
    }
    // This point is reached only by a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
