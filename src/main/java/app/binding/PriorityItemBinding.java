package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a LinearLayout root holding the ivPriority view.
 */
public final class PriorityItemBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final LinearLayout root;

  // A reference to this view with the id "ivPriority"
  @NonNull
  public final AppCompatImageView ivPriority;

  /**
   * The root view, exposed publicly.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private PriorityItemBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivPriority,
      @NonNull LinearLayout rootContainer) {
    this.root = root;
    this.ivPriority = ivPriority;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Binds a root that must be a LinearLayout holding ivPriority. The root and rootContainer fields
   * end up as the same view.
   */
  @NonNull
  public static PriorityItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPriority;
      AppCompatImageView ivPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivPriority == null) {
        break missingId;
      }

      // Here the root cast comes after the lookup, so a missing ivPriority is reported before a
      // wrongly typed root is noticed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new PriorityItemBinding((LinearLayout) rootView, ivPriority, rootContainer);
    }
    // Only ivPriority can break out, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
