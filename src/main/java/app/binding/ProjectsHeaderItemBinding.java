/*
 * Gives typed access to the item_header_projects layout, whose root is a LinearLayout rather than
 * a FrameLayout, so getRoot, container and the casts in bind all use that type. inflate builds the
 * tree and passes it to bind. bind resolves the header image, the inner container and the header
 * text in order, and throws for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ProjectsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llHeaderContainer;

  @NonNull
  public final TextView tvHeader;

  private ProjectsHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHeader, @NonNull LinearLayout container,
      @NonNull LinearLayout llHeaderContainer, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.container = container;
    this.llHeaderContainer = llHeaderContainer;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent's layout params still apply; the root is added
    // to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_projects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectsHeaderItemBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, a missing
    // tvHeader is reported only after ivHeader and llHeaderContainer were found.
    missingId: {
      id = R.id.ivHeader;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      // container is the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.llHeaderContainer;
      LinearLayout llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderContainer == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ProjectsHeaderItemBinding((LinearLayout) rootView, ivHeader, container,
          llHeaderContainer, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
