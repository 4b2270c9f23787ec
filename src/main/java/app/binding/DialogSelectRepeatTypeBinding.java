/*
 * Binds the views of the dialog_select_repeat_type layout to typed, final fields, so callers reach
 * them without their own id lookups. inflate builds the view tree from the layout and hands its
 * root to bind. bind searches for each required child by id in a fixed order, and either
 * constructs the binding or throws, naming the first id it could not find. The root FrameLayout is
 * held twice, as root for getRoot and as dialogContainer, and instances come only from bind
 * because the constructor is private.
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

public final class DialogSelectRepeatTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view for this and for dialogContainer, so
   * the two always refer to one object.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final AppCompatImageView check1Icon;

  @NonNull
  public final AppCompatImageView check2Icon;

  @NonNull
  public final AppCompatImageView check3Icon;

  @NonNull
  public final AppCompatImageView check4Icon;

  @NonNull
  public final AppCompatImageView checkNoIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout noOptionLayout;

  @NonNull
  public final LinearLayout option1Layout;

  @NonNull
  public final LinearLayout option2Layout;

  @NonNull
  public final LinearLayout option3Layout;

  @NonNull
  public final LinearLayout option4Layout;

  /**
   * Only bind calls this, after checking that every view is non-null; every parameter shares its
   * type with another, so a reordered argument still compiles but wires a field to the wrong view.
   */
  private DialogSelectRepeatTypeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout dialogRoot,
      @NonNull AppCompatImageView check1Icon, @NonNull AppCompatImageView check2Icon,
      @NonNull AppCompatImageView check3Icon, @NonNull AppCompatImageView check4Icon,
      @NonNull AppCompatImageView checkNoIcon, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayout noOptionLayout, @NonNull LinearLayout option1Layout,
      @NonNull LinearLayout option2Layout, @NonNull LinearLayout option3Layout,
      @NonNull LinearLayout option4Layout) {
    this.root = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogRoot = dialogRoot;
    this.check1Icon = check1Icon;
    this.check2Icon = check2Icon;
    this.check3Icon = check3Icon;
    this.check4Icon = check4Icon;
    this.checkNoIcon = checkNoIcon;
    this.closeIcon = closeIcon;
    this.noOptionLayout = noOptionLayout;
    this.option1Layout = option1Layout;
    this.option2Layout = option2Layout;
    this.option3Layout = option3Layout;
    this.option4Layout = option4Layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectRepeatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the call returns the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_select_repeat_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectRepeatTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a FrameLayout, before any child is
      // searched.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      // Lookups run in this order and stop at the first miss, so if both ivCLose and ivCheck1 are
      // absent, id still holds R.id.ivCLose at the break and that is the name reported.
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

      id = R.id.ivCheck1;
      AppCompatImageView check1Icon = ViewBindings.findChildViewById(rootView, id);
      if (check1Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      AppCompatImageView check2Icon = ViewBindings.findChildViewById(rootView, id);
      if (check2Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      AppCompatImageView check3Icon = ViewBindings.findChildViewById(rootView, id);
      if (check3Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck4;
      AppCompatImageView check4Icon = ViewBindings.findChildViewById(rootView, id);
      if (check4Icon == null) {
        break missingId;
      }

      id = R.id.ivCheckNo;
      AppCompatImageView checkNoIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkNoIcon == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout option1Layout = ViewBindings.findChildViewById(rootView, id);
      if (option1Layout == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout option2Layout = ViewBindings.findChildViewById(rootView, id);
      if (option2Layout == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout option3Layout = ViewBindings.findChildViewById(rootView, id);
      if (option3Layout == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayout option4Layout = ViewBindings.findChildViewById(rootView, id);
      if (option4Layout == null) {
        break missingId;
      }

      id = R.id.llNo;
      LinearLayout noOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noOptionLayout == null) {
        break missingId;
      }

      // Argument order here differs from lookup order, so a new view must be placed by parameter
      // name, not by where it was found.
      return new DialogSelectRepeatTypeBinding((FrameLayout) rootView, dialogContainer, dialogRoot,
          check1Icon, check2Icon, check3Icon, check4Icon, checkNoIcon, closeIcon, noOptionLayout,
          option1Layout, option2Layout, option3Layout, option4Layout);
    }
    // Only the breaks reach this line, so id is the failing lookup's id; getResourceName turns
    // that integer into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
