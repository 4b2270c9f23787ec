/*
 * Exposes the fragment_folder layout as a ConstraintLayout root plus four typed children: a
 * FabSpeedDial, a FrameLayout, a ProgressBar and a RecyclerView. inflate builds the tree and
 * passes it to bind. bind finds each child by id in a fixed order and constructs the object only
 * after all four are present. It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.FabSpeedDial;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FolderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FabSpeedDial fab2;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvProjects;

  private FolderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FabSpeedDial fab2, @NonNull FrameLayout flEmpty, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvProjects) {
    this.rootView = rootView;
    this.fab2 = fab2;
    this.flEmpty = flEmpty;
    this.pbLoading = pbLoading;
    this.rvProjects = rvProjects;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false so the returned view is the inflated root rather than parent; attaching,
   * if requested, is done with addView, which needs a non-null parent.
   */
  @NonNull
  public static FolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if fab2 and flEmpty resolve but pbLoading
    // does not, the break leaves id as R.id.pbLoading, and rvProjects is never searched.
    int id;
    missingId: {
      id = R.id.fab2;
      FabSpeedDial fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvProjects;
      RecyclerView rvProjects = ViewBindings.findChildViewById(rootView, id);
      if (rvProjects == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new FolderFragmentBinding((ConstraintLayout) rootView, fab2, flEmpty, pbLoading,
          rvProjects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
