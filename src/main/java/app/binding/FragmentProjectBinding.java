/*
 * Binds the fragment_project layout, whose ConstraintLayout root holds a fab, an flEmpty frame, a
 * loading ProgressBar and an rvTasks list. bind looks these up in that fixed order and keeps the
 * id of the current lookup in a single variable. It throws a NullPointerException with that id's
 * resource name at the first miss.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

public final class FragmentProjectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FloatingActionButton fab;

    public final FrameLayout flEmpty;

    public final ProgressBar pbLoading;

    public final RecyclerView rvTasks;

    private FragmentProjectBinding(ConstraintLayout rootView,
            FloatingActionButton fab, FrameLayout flEmpty,
            ProgressBar pbLoading, RecyclerView rvTasks) {
        this.rootView = rootView;
        this.fab = fab;
        this.flEmpty = flEmpty;
        this.pbLoading = pbLoading;
        this.rvTasks = rvTasks;
    }

    public static FragmentProjectBinding bind(View view) {
        // If fab and rvTasks were both missing, the message would name fab only, since nothing
        // after the first miss is looked up.
        int id = R.id.fab;
        // each break leaves the loop with id set to the missing view
        do {
            FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
            if (fab == null) {
                break;
            }

            id = R.id.flEmpty;
            FrameLayout flEmpty = ViewBindings.findChildViewById(view, id);
            if (flEmpty == null) {
                break;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(view, id);
            if (pbLoading == null) {
                break;
            }

            id = R.id.rvTasks;
            RecyclerView rvTasks = ViewBindings.findChildViewById(view, id);
            if (rvTasks == null) {
                break;
            }

            // The root cast to ConstraintLayout happens last, after all four children were found.
            return new FragmentProjectBinding((ConstraintLayout) view, fab, flEmpty, pbLoading, rvTasks);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentProjectBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // Attach is passed as false so that inflate returns the layout's root rather than viewGroup;
    // attachToRoot true with a null viewGroup throws at addView.
    View root = layoutInflater.inflate(R.layout.fragment_project, viewGroup, false);
  if (attachToRoot) {
        viewGroup.addView(root);
    }
  return bind(root);
}

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
