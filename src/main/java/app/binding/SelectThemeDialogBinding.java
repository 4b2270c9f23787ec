package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dialog_select_theme_type layout.
 */
public final class SelectThemeDialogBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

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

  // A reference to this view with the id "ivCheckLight"
  @NonNull
  public final AppCompatImageView ivCheckLight;

  // A reference to this view with the id "ivCheckNight"
  @NonNull
  public final AppCompatImageView ivCheckNight;

  // A reference to this view with the id "ivCheckSystem"
  @NonNull
  public final AppCompatImageView ivCheckSystem;

  // A reference to this view with the id "llLight"
  @NonNull
  public final LinearLayout llLight;

  // A reference to this view with the id "llNight"
  @NonNull
  public final LinearLayout llNight;

  // A reference to this view with the id "llSystem"
  @NonNull
  public final LinearLayout llSystem;

  /**
   * All arguments must be non-null. bind passes rootView as both root and rootContainer, so the
   * two fields hold the same view.
   */
  private SelectThemeDialogBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout rootContainer, @NonNull FrameLayout dialogFrame,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCheckLight,
      @NonNull AppCompatImageView ivCheckNight, @NonNull AppCompatImageView ivCheckSystem,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llNight, @NonNull LinearLayout llSystem) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.dialogFrame = dialogFrame;
    this.ivClose = ivClose;
    this.ivCheckLight = ivCheckLight;
    this.ivCheckNight = ivCheckNight;
    this.ivCheckSystem = ivCheckSystem;
    this.llLight = llLight;
    this.llNight = llNight;
    this.llSystem = llSystem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates dialog_select_theme_type without attaching it. It is added to parent only when
   * attachToParent is true, and then parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static SelectThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding the root to it.
    View root = inflater.inflate(R.layout.dialog_select_theme_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the order below. The first one that comes back null ends the
   * block and is reported by its resource name. A view of the wrong type fails at its cast with a
   * ClassCastException instead.
   */
  @NonNull
  public static SelectThemeDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails here before
      // any child is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout dialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogFrame == null) {
        break missingId;
      }

      // The id is spelled ivCLose while the field is named ivClose. The lookup must use the id as
      // written.
      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCheckLight;
      AppCompatImageView ivCheckLight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckLight == null) {
        break missingId;
      }

      id = R.id.ivCheckNight;
      AppCompatImageView ivCheckNight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNight == null) {
        break missingId;
      }

      id = R.id.ivCheckSystem;
      AppCompatImageView ivCheckSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSystem == null) {
        break missingId;
      }

      id = R.id.llLight;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.llNight;
      LinearLayout llNight = ViewBindings.findChildViewById(rootView, id);
      if (llNight == null) {
        break missingId;
      }

      id = R.id.llSystem;
      LinearLayout llSystem = ViewBindings.findChildViewById(rootView, id);
      if (llSystem == null) {
        break missingId;
      }

      return new SelectThemeDialogBinding((FrameLayout) rootView, rootContainer, dialogFrame,
          ivClose, ivCheckLight, ivCheckNight, ivCheckSystem, llLight, llNight, llSystem);
    }
    // Reached only through a break, when id holds the id of the child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
