/*
 * Binds the activity_folder layout: a FrameLayout root, eleven directly found views, and a nested
 * TitleBarBinding built from the view with id toolbar. There are two inflate overloads; the
 * one-argument form inflates without a parent, and both end in bind. bind checks each id in
 * declaration order, building the nested binding as soon as the toolbar view is found. The first
 * missing id aborts binding with a NullPointerException naming it.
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

public final class FolderActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivDelete;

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
   * Stored as a nested binding rather than a View; bind builds it from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView tvCompMenu;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderNote;

  private FolderActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView ivDelete, @NonNull LinearLayout llComplete,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit, @NonNull FrameLayout llFolder,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llMove, @NonNull TitleBarBinding toolbar,
      @NonNull TextView tvCompMenu, @NonNull TextView tvFolderName, @NonNull TextView tvFolderNote) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivDelete = ivDelete;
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
   * Shorthand for inflate(inflater, null, false), so the result is attached to nothing.
   */
  @NonNull
  public static FolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the call yields the layout's own root instead of parent, then adds it
   * by hand if asked. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderActivityBinding bind(@NonNull View rootView) {
    // Setting id before every lookup lets the code after the labelled block report exactly which
    // view was absent.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by TitleBarBinding.bind, whose result is kept instead of the view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called before the three remaining TextViews are looked up; if one of them is then missing,
      // this nested binding is discarded along with the rest.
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

      // Assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new FolderActivityBinding((FrameLayout) rootView, flContainer, ivDelete, llComplete,
          llDelete, llEdit, llFolder, llMenu, llMove, binding_toolbar, tvCompMenu, tvFolderName,
          tvFolderNote);
    }
    // For example, if llMove is absent, id is R.id.llMove, the toolbar and the three text views
    // are never examined, and the message carries llMove's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
