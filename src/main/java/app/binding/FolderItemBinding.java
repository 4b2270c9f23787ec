/*
 * Gives typed access to the item_folder layout, whose root FrameLayout holds two images and two
 * text views. inflate creates the tree and always ends in bind. bind finds the children in a fixed
 * order and reuses the root as container. It then either returns a binding that holds all five
 * references or throws for the first child that is absent.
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

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckSelect;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private FolderItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCheckSelect, @NonNull AppCompatImageView ivIcon,
      @NonNull FrameLayout container, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheckSelect = ivCheckSelect;
    this.ivIcon = ivIcon;
    this.container = container;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent's layout params still apply;
    // attachment, if any, happens in the next step.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // Each lookup sets id first, so after a break id names the child that failed. For example, if
    // ivIcon is missing, ivCheckSelect was already found, the error reports ivIcon, and tvCount
    // and tvName are never searched.
    missingId: {
      id = R.id.ivCheckSelect;
      AppCompatImageView ivCheckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSelect == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root doubles as container, so this cast is the only check it gets.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FolderItemBinding((FrameLayout) rootView, ivCheckSelect, ivIcon, container,
          tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
