/*
 * Gives typed access to the item_project layout, whose root FrameLayout holds three images, two
 * LinearLayouts, four text views and a nested priority layout. inflate builds the tree and passes
 * it to bind, which resolves each child in a fixed order and wraps the priority view through
 * PriorityItemBinding.bind. bind either returns a binding holding all eleven references or throws
 * naming the first child it could not find. The references are found once here and kept, so
 * callers never look them up again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ProjectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckSelect;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivParent;

  @NonNull
  public final LinearLayout llContainer1;

  @NonNull
  public final LinearLayout llParentName;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the binding that PriorityItemBinding.bind returned for the child with id priority,
   * rather than the view itself.
   */
  @NonNull
  public final PriorityItemBinding priority;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvParentName;

  private ProjectItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCheckSelect, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivParent, @NonNull LinearLayout llContainer1,
      @NonNull LinearLayout llParentName, @NonNull FrameLayout container,
      @NonNull PriorityItemBinding priority, @NonNull TextView tvCount, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvParentName) {
    this.rootView = rootView;
    this.ivCheckSelect = ivCheckSelect;
    this.ivIcon = ivIcon;
    this.ivParent = ivParent;
    this.llContainer1 = llContainer1;
    this.llParentName = llParentName;
    this.container = container;
    this.priority = priority;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvParentName = tvParentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new root is returned and sized with parent's layout params;
    // attachToParent decides separately whether it is added.
    View root = inflater.inflate(R.layout.item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectItemBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // id is assigned before every lookup, so on a break it holds the failing id. For example, if
    // llParentName is absent, the three images and llContainer1 were found, the rest are skipped,
    // and the message names llParentName.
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

      id = R.id.ivParent;
      AppCompatImageView ivParent = ViewBindings.findChildViewById(rootView, id);
      if (ivParent == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout llContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.llParentName;
      LinearLayout llParentName = ViewBindings.findChildViewById(rootView, id);
      if (llParentName == null) {
        break missingId;
      }

      // The root doubles as container, so it needs no lookup or null check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.priority;
      // This child is looked up as a plain View because it is only passed on to
      // PriorityItemBinding.bind; this null check covers only its presence here.
      View priority = ViewBindings.findChildViewById(rootView, id);
      if (priority == null) {
        break missingId;
      }
      // Anything PriorityItemBinding.bind throws propagates out of this method unchanged, since
      // this block catches nothing.
      PriorityItemBinding binding_priority = PriorityItemBinding.bind(priority);

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView tvParentName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentName == null) {
        break missingId;
      }

      return new ProjectItemBinding((FrameLayout) rootView, ivCheckSelect, ivIcon, ivParent,
          llContainer1, llParentName, container, binding_priority, tvCount, tvDate, tvName,
          tvParentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
