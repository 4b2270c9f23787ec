/*
 * Gives typed access to the dialog_select_priority layout: a root FrameLayout with an inner dialog
 * frame, a close image, five check images and five LinearLayouts whose names pair them by 1 to 4
 * and NoPriority. inflate builds the tree and passes it to bind, which resolves all twelve child
 * views in a fixed order. bind returns a binding holding them with the root as container, or
 * throws naming the first one missing.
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

public final class SelectPriorityDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The check images and rows are separate fields matched only by name; nothing here ties
   * ivCheck1Priority to ll1Priority.
   */
  @NonNull
  public final AppCompatImageView ivCheck1Priority;

  @NonNull
  public final AppCompatImageView ivCheck2Priority;

  @NonNull
  public final AppCompatImageView ivCheck3Priority;

  @NonNull
  public final AppCompatImageView ivCheck4Priority;

  @NonNull
  public final AppCompatImageView ivCheckNoPriority;

  @NonNull
  public final LinearLayout ll1Priority;

  @NonNull
  public final LinearLayout ll2Priority;

  @NonNull
  public final LinearLayout ll3Priority;

  @NonNull
  public final LinearLayout ll4Priority;

  @NonNull
  public final LinearLayout llNoPriority;

  private SelectPriorityDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout flDialog,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCheck1Priority,
      @NonNull AppCompatImageView ivCheck2Priority, @NonNull AppCompatImageView ivCheck3Priority,
      @NonNull AppCompatImageView ivCheck4Priority, @NonNull AppCompatImageView ivCheckNoPriority,
      @NonNull LinearLayout ll1Priority, @NonNull LinearLayout ll2Priority,
      @NonNull LinearLayout ll3Priority, @NonNull LinearLayout ll4Priority,
      @NonNull LinearLayout llNoPriority) {
    this.rootView = rootView;
    this.container = container;
    this.flDialog = flDialog;
    this.ivClose = ivClose;
    this.ivCheck1Priority = ivCheck1Priority;
    this.ivCheck2Priority = ivCheck2Priority;
    this.ivCheck3Priority = ivCheck3Priority;
    this.ivCheck4Priority = ivCheck4Priority;
    this.ivCheckNoPriority = ivCheckNoPriority;
    this.ll1Priority = ll1Priority;
    this.ll2Priority = ll2Priority;
    this.ll3Priority = ll3Priority;
    this.ll4Priority = ll4Priority;
    this.llNoPriority = llNoPriority;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPriorityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the new root with parent's layout
    // params; the next step adds it only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPriorityDialogBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // All twelve lookups run in this block; the first null breaks out with id still holding that
    // lookup's id, so later views are never searched.
    missingId: {
      // container is the root cast, so it has no null check, and a root that is not a FrameLayout
      // fails here first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.flDialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      // This view is looked up as ivCLose though stored as ivClose, so a missing view is reported
      // under ivCLose.
      id = R.id.ivCLose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The five check images are resolved before any row, so if both ivCheck2Priority and
      // ll1Priority are absent, the error names ivCheck2Priority.
      id = R.id.ivCheck1Priority;
      AppCompatImageView ivCheck1Priority = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1Priority == null) {
        break missingId;
      }

      id = R.id.ivCheck2Priority;
      AppCompatImageView ivCheck2Priority = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2Priority == null) {
        break missingId;
      }

      id = R.id.ivCheck3Priority;
      AppCompatImageView ivCheck3Priority = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3Priority == null) {
        break missingId;
      }

      id = R.id.ivCheck4Priority;
      AppCompatImageView ivCheck4Priority = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck4Priority == null) {
        break missingId;
      }

      id = R.id.ivCheckNoPriority;
      AppCompatImageView ivCheckNoPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNoPriority == null) {
        break missingId;
      }

      // Rows are resolved after all checks; for example, a missing llNoPriority is reported only
      // after the other eleven children were found.
      id = R.id.ll1Priority;
      LinearLayout ll1Priority = ViewBindings.findChildViewById(rootView, id);
      if (ll1Priority == null) {
        break missingId;
      }

      id = R.id.ll2Priority;
      LinearLayout ll2Priority = ViewBindings.findChildViewById(rootView, id);
      if (ll2Priority == null) {
        break missingId;
      }

      id = R.id.ll3Priority;
      LinearLayout ll3Priority = ViewBindings.findChildViewById(rootView, id);
      if (ll3Priority == null) {
        break missingId;
      }

      id = R.id.ll4Priority;
      LinearLayout ll4Priority = ViewBindings.findChildViewById(rootView, id);
      if (ll4Priority == null) {
        break missingId;
      }

      id = R.id.llNoPriority;
      LinearLayout llNoPriority = ViewBindings.findChildViewById(rootView, id);
      if (llNoPriority == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeeded. The argument order must match the
      // constructor's parameter order, since several arguments share a type and a swap would still
      // compile.
      return new SelectPriorityDialogBinding((FrameLayout) rootView, container, flDialog, ivClose,
          ivCheck1Priority, ivCheck2Priority, ivCheck3Priority, ivCheck4Priority, ivCheckNoPriority,
          ll1Priority, ll2Priority, ll3Priority, ll4Priority, llNoPriority);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
