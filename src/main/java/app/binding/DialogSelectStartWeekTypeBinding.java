/*
 * Binds the dialog_select_start_week_type layout to typed final fields: a dialog frame, a close
 * icon, and an image view and a LinearLayout for each of seven weekday ids. inflate builds the
 * tree and passes its root to bind. bind searches for all sixteen children by id and builds the
 * binding only when every one is found; otherwise it throws, naming the first missing id. The root
 * FrameLayout is stored as both root and dialogContainer.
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

public final class DialogSelectStartWeekTypeBinding implements ViewBinding {
  /**
   * Same object as dialogContainer; getRoot returns it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout dialogRoot;

  /**
   * Seven check icons and, below, seven LinearLayouts, one of each per weekday id; the binding
   * keeps them as separate fields and links none of them to each other.
   */
  @NonNull
  public final AppCompatImageView checkFridayIcon;

  @NonNull
  public final AppCompatImageView checkMondayIcon;

  @NonNull
  public final AppCompatImageView checkSaturdayIcon;

  @NonNull
  public final AppCompatImageView checkSundayIcon;

  @NonNull
  public final AppCompatImageView checkThursdayIcon;

  @NonNull
  public final AppCompatImageView checkTuesdayIcon;

  @NonNull
  public final AppCompatImageView checkWednesdayIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout fridayLayout;

  @NonNull
  public final LinearLayout mondayLayout;

  @NonNull
  public final LinearLayout saturdayLayout;

  @NonNull
  public final LinearLayout sundayLayout;

  @NonNull
  public final LinearLayout thursdayLayout;

  @NonNull
  public final LinearLayout tuesdayLayout;

  @NonNull
  public final LinearLayout wednesdayLayout;

  /**
   * Eighteen parameters of three view types reach here only from bind. Because same-typed
   * arguments can be swapped without a compile error, the argument order in bind is all that keeps
   * each field on its own day's view.
   */
  private DialogSelectStartWeekTypeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout dialogRoot,
      @NonNull AppCompatImageView checkFridayIcon, @NonNull AppCompatImageView checkMondayIcon,
      @NonNull AppCompatImageView checkSaturdayIcon, @NonNull AppCompatImageView checkSundayIcon,
      @NonNull AppCompatImageView checkThursdayIcon, @NonNull AppCompatImageView checkTuesdayIcon,
      @NonNull AppCompatImageView checkWednesdayIcon, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayout fridayLayout, @NonNull LinearLayout mondayLayout,
      @NonNull LinearLayout saturdayLayout, @NonNull LinearLayout sundayLayout,
      @NonNull LinearLayout thursdayLayout, @NonNull LinearLayout tuesdayLayout,
      @NonNull LinearLayout wednesdayLayout) {
    this.root = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogRoot = dialogRoot;
    this.checkFridayIcon = checkFridayIcon;
    this.checkMondayIcon = checkMondayIcon;
    this.checkSaturdayIcon = checkSaturdayIcon;
    this.checkSundayIcon = checkSundayIcon;
    this.checkThursdayIcon = checkThursdayIcon;
    this.checkTuesdayIcon = checkTuesdayIcon;
    this.checkWednesdayIcon = checkWednesdayIcon;
    this.closeIcon = closeIcon;
    this.fridayLayout = fridayLayout;
    this.mondayLayout = mondayLayout;
    this.saturdayLayout = saturdayLayout;
    this.sundayLayout = sundayLayout;
    this.thursdayLayout = thursdayLayout;
    this.tuesdayLayout = tuesdayLayout;
    this.wednesdayLayout = wednesdayLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectStartWeekTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_select_start_week_type, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectStartWeekTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // Fails with ClassCastException before any lookup when the root is not a FrameLayout.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      // The first two lookups are the shared dialog parts; a miss here is reported before any
      // weekday view is checked.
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

      // Weekday views are looked up in alphabetical order of their ids (Friday, Monday, Saturday,
      // Sunday, Thursday, Tuesday, Wednesday), not calendar order, so with llMonday and llSunday
      // both absent the error names llMonday.
      id = R.id.ivCheckFriday;
      AppCompatImageView checkFridayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkFridayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckMonday;
      AppCompatImageView checkMondayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkMondayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckSaturday;
      AppCompatImageView checkSaturdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkSaturdayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckSunday;
      AppCompatImageView checkSundayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkSundayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckThursday;
      AppCompatImageView checkThursdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkThursdayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckTuesday;
      AppCompatImageView checkTuesdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkTuesdayIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckWednesday;
      AppCompatImageView checkWednesdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkWednesdayIcon == null) {
        break missingId;
      }

      // Layouts are checked only after all seven icons, so a missing icon is always reported ahead
      // of any missing layout.
      id = R.id.llFriday;
      LinearLayout fridayLayout = ViewBindings.findChildViewById(rootView, id);
      if (fridayLayout == null) {
        break missingId;
      }

      id = R.id.llMonday;
      LinearLayout mondayLayout = ViewBindings.findChildViewById(rootView, id);
      if (mondayLayout == null) {
        break missingId;
      }

      id = R.id.llSaturday;
      LinearLayout saturdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (saturdayLayout == null) {
        break missingId;
      }

      id = R.id.llSunday;
      LinearLayout sundayLayout = ViewBindings.findChildViewById(rootView, id);
      if (sundayLayout == null) {
        break missingId;
      }

      id = R.id.llThursday;
      LinearLayout thursdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thursdayLayout == null) {
        break missingId;
      }

      id = R.id.llTuesday;
      LinearLayout tuesdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayLayout == null) {
        break missingId;
      }

      id = R.id.llWednesday;
      LinearLayout wednesdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which puts closeIcon after the weekday
      // icons although it was looked up second.
      return new DialogSelectStartWeekTypeBinding((FrameLayout) rootView, dialogContainer,
          dialogRoot, checkFridayIcon, checkMondayIcon, checkSaturdayIcon, checkSundayIcon,
          checkThursdayIcon, checkTuesdayIcon, checkWednesdayIcon, closeIcon, fridayLayout,
          mondayLayout, saturdayLayout, sundayLayout, thursdayLayout, tuesdayLayout,
          wednesdayLayout);
    }
    // Only a break reaches this point, so id holds the id of the lookup that failed;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
