/*
 * Binds the fragment_project_and_task layout: a floating action button, a loading ProgressBar and
 * a RecyclerView of items under a FrameLayout root. bind finds fab, pbLoading and rvItems in that
 * order inside a do-while(false) block. Reaching the return means all three were found, while a
 * break leads to the single throw naming the missing id. inflate builds the tree without
 * attaching, optionally adds it to viewGroup, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

public final class FragmentProjectAndTaskBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FloatingActionButton fab;

    public final ProgressBar pbLoading;

    public final RecyclerView rvItems;

    private FragmentProjectAndTaskBinding(FrameLayout rootView,
            FloatingActionButton fab, ProgressBar pbLoading,
            RecyclerView rvItems) {
        this.rootView = rootView;
        this.fab = fab;
        this.pbLoading = pbLoading;
        this.rvItems = rvItems;
    }

    public static FragmentProjectAndTaskBinding bind(View view) {
        int id = R.id.fab;
        // each break leaves the loop with id set to the missing view
        do {
            FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
            if (fab == null) {
                break;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(view, id);
            if (pbLoading == null) {
                break;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(view, id);
            if (rvItems == null) {
                break;
            }

            // The loop never repeats: this return is the only successful exit, and the throw below
            // is reached only through a break.
            return new FragmentProjectAndTaskBinding((FrameLayout) view, fab, pbLoading, rvItems);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentProjectAndTaskBinding inflate(LayoutInflater layoutInflater,
                                                        ViewGroup viewGroup, boolean attachToRoot) {
        // Inflating with attach off means the returned root is the layout's own root, which is
        // what bind needs to cast.
        View root = layoutInflater.inflate(R.layout.fragment_project_and_task, viewGroup, false);
        if(attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
