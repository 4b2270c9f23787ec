/*
 * Binds the activity_priority layout: a FrameLayout root, eleven directly found views, and a
 * nested TitleBarBinding created from the view with id toolbar. The one-argument inflate inflates
 * with no parent; the three-argument form may attach to one, and both hand the tree to bind. bind
 * checks the ids in declaration order and builds the nested binding as soon as its view is found.
 * The first id that cannot be found stops binding with a NullPointerException naming it.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriorityActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivFolderName;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final FrameLayout llFolder;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMove;

  /**
   * Kept as a nested binding, not a View; bind creates it from the view under R.id.toolbar.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView tvCompMenu;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderNote;

  private PriorityActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView ivFolderName, @NonNull LinearLayout llComplete,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit, @NonNull FrameLayout llFolder,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llMove, @NonNull TitleBarBinding toolbar,
      @NonNull TextView tvCompMenu, @NonNull TextView tvFolderName, @NonNull TextView tvFolderNote) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivFolderName = ivFolderName;
    this.llComplete = llComplete;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llFolder = llFolder;
    this.llMenu = llMenu;
    this.llMove = llMove;
    this.toolbar = toolbar;
    this.tvCompMenu = tvCompMenu;
    this.tvFolderName = tvFolderName;
    this.tvFolderNote = tvFolderNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the returned root has no parent.
   */
  @NonNull
  public static PriorityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root instead of parent; attachment,
   * if requested, is a manual addView that needs a non-null parent.
   */
  @NonNull
  public static PriorityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriorityActivityBinding bind(@NonNull View rootView) {
    // Because id is assigned before each lookup, the code after the labelled block always reports
    // the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivFolderName;
      AppCompatImageView ivFolderName = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderName == null) {
        break missingId;
      }

      id = R.id.llComplete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llFolder;
      FrameLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the presence of this view is checked here; its children are resolved by
      // TitleBarBinding.bind, and only that binding is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvCompMenu, tvFolderName and tvFolderNote are looked up; if one of those is
      // missing, this nested binding is thrown away with everything else.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = R.id.tvCompMenu;
      TextView tvCompMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvCompMenu == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvFolderNote;
      TextView tvFolderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderNote == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new PriorityActivityBinding((FrameLayout) rootView, flContainer, ivFolderName,
          llComplete, llDelete, llEdit, llFolder, llMenu, llMove, binding_toolbar, tvCompMenu,
          tvFolderName, tvFolderNote);
    }
    // For example, if ivFolderName is missing, id is R.id.ivFolderName, none of the later ten ids
    // is searched, and the message carries ivFolderName's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
