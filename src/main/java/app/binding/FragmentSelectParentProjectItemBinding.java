/*
 * Binds the item layout of the parent project picker: a FrameLayout root with a cancel control, a
 * move here button and a RecyclerView of tasks. inflate creates the tree and calls bind, which
 * resolves btnCancel, btnMoveHere and rvTasks in that order and builds the binding only if all
 * three are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

public final class FragmentSelectParentProjectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a FrameLayout, not a button class, so the btnCancel view must be a FrameLayout or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final CustomButton moveHereButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelectParentProjectItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cancelButton, @NonNull CustomButton moveHereButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.moveHereButton = moveHereButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectParentProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so the returned view is the root, not parent; parent must be set
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_parent_project_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectParentProjectItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks here with id naming that view; id equals btnMoveHere when only
    // that button is absent.
    missingId: {
      id = R.id.btnCancel;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnMoveHere;
      CustomButton moveHereButton = ViewBindings.findChildViewById(rootView, id);
      if (moveHereButton == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSelectParentProjectItemBinding((FrameLayout) rootView, cancelButton,
          moveHereButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
