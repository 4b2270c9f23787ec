/*
 * Binds the item layout of the parent-folder picker: a FrameLayout root with a cancel frame, a
 * move button, a loading bar and a RecyclerView. inflate always passes through bind, which finds
 * each child by id below the root and throws NullPointerException naming the first one it cannot
 * find.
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

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

/**
 * Binding for fragment_select_parent_folder_item. Instances come only from bind, so all four child
 * fields are non-null.
 */
public final class FragmentSelectParentFolderItemBinding implements ViewBinding {
    /**
     * The root passed to bind, returned by getRoot.
     */
    private final FrameLayout rootView;

    /**
     * btnCancel is a FrameLayout, not a button class, so the layout's view with this id must be a
     * FrameLayout.
     */
    public final FrameLayout btnCancel;

    /**
     * The lookup casts to CustomButton, so the layout must use that class for btnMoveHere or bind
     * throws ClassCastException.
     */
    public final CustomButton btnMoveHere;

    public final ProgressBar pbLoading;

    /**
     * bind only finds this list; it sets no adapter or layout manager on it.
     */
    public final RecyclerView rvProjects;

    /**
     * Private, so the fields are only ever filled with views that bind has found.
     */
    private FragmentSelectParentFolderItemBinding(FrameLayout rootView,
            FrameLayout btnCancel, CustomButton btnMoveHere, ProgressBar pbLoading,
            RecyclerView rvProjects) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnMoveHere = btnMoveHere;
        this.pbLoading = pbLoading;
        this.rvProjects = rvProjects;
    }

    public static FragmentSelectParentFolderItemBinding bind(View view) {
        // Lookup order is btnCancel, btnMoveHere, pbLoading, rvProjects, and the first absent one
        // is named.
        int id = R.id.btnCancel;
        // each break leaves the loop with id set to the missing view
        do {
            FrameLayout btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break;
            }

            id = R.id.btnMoveHere;
            CustomButton btnMoveHere = ViewBindings.findChildViewById(view, id);
            if (btnMoveHere == null) {
                break;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(view, id);
            if (pbLoading == null) {
                break;
            }

            id = R.id.rvProjects;
            RecyclerView rvProjects = ViewBindings.findChildViewById(view, id);
            if (rvProjects == null) {
                break;
            }

            // The root cast to FrameLayout happens only after all four children are found.
            return new FragmentSelectParentFolderItemBinding((FrameLayout) view, btnCancel, btnMoveHere, pbLoading, rvProjects);
        } while (false);
        // Reached only by a break, since the loop body otherwise returns; while (false) keeps the
        // body from running a second time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With attachToRoot true, viewGroup must not be null, because addView is called on it.
     */
    public static FragmentSelectParentFolderItemBinding inflate(LayoutInflater layoutInflater,
                                                                ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated unattached; viewGroup is used for layout parameters and, when attachToRoot is
        // true, as the parent added below.
        View root = layoutInflater.inflate(R.layout.fragment_select_parent_folder_item, viewGroup, false);
        // Adding the root by hand, instead of letting inflate attach it, keeps root as the
        // layout's own top view, which bind needs in order to cast it to FrameLayout.
        if(attachToRoot) {
            viewGroup.addView(root);
        }
        // bind runs after addView, so a missing child throws after the root has already been added
        // to viewGroup.
        return bind(root);
    }

    /**
     * The same FrameLayout that bind cast from its argument.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
