/*
 * Holds typed references to the views of the activity_project layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child by id in a fixed order, wraps the toolbar subtree in its own
 * TitleBarBinding, and stores everything in final fields. The first id that finds no view ends the
 * lookup with a NullPointerException naming that id, so a binding is returned only after every
 * looked-up view was found. getRoot hands back the same view that was given to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ActivityProjectBinding implements ViewBinding {
    /**
     * Same object that bind received, after its cast to FrameLayout; getRoot returns it unchanged.
     */
    private final FrameLayout rootView;

    public final FrameLayout flContainer;

    public final AppCompatImageView ivComp;

    public final AppCompatImageView ivDelete;

    public final AppCompatImageView ivNotes;

    public final AppCompatImageView ivProjectPriority;

    public final LinearLayout llComplete;

    public final LinearLayout llDelete;

    public final LinearLayout llEdit;

    public final LinearLayout llMenu;

    public final LinearLayout llMove;

    public final FrameLayout llProject;

    public final LinearLayout llProjectPriority;

    /**
     * Not a view but a nested binding over the toolbar subtree, built by TitleBarBinding.bind
     * while this class's bind runs.
     */
    public final TitleBarBinding toolbar;

    public final TextView tvCompMenu;

    public final TextView tvCounts;

    public final TextView tvProjectDate;

    public final TextView tvProjectName;

    /**
     * Private so that instances come only from bind, which has already checked each view argument
     * for null; the constructor itself does no checking.
     */
    private ActivityProjectBinding(FrameLayout rootView,
            FrameLayout flContainer,
            AppCompatImageView ivComp,
            AppCompatImageView ivDelete,
            AppCompatImageView ivNotes,
            AppCompatImageView ivProjectPriority,
            LinearLayout llComplete,
            LinearLayout llDelete,
            LinearLayout llEdit,
            LinearLayout llMenu,
            LinearLayout llMove,
            FrameLayout llProject,
            LinearLayout llProjectPriority,
            TitleBarBinding toolbar,
            TextView tvCompMenu,
            TextView tvCounts,
            TextView tvProjectDate,
            TextView tvProjectName) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivComp = ivComp;
        this.ivDelete = ivDelete;
        this.ivNotes = ivNotes;
        this.ivProjectPriority = ivProjectPriority;
        this.llComplete = llComplete;
        this.llDelete = llDelete;
        this.llEdit = llEdit;
        this.llMenu = llMenu;
        this.llMove = llMove;
        this.llProject = llProject;
        this.llProjectPriority = llProjectPriority;
        this.toolbar = toolbar;
        this.tvCompMenu = tvCompMenu;
        this.tvCounts = tvCounts;
        this.tvProjectDate = tvProjectDate;
        this.tvProjectName = tvProjectName;
    }

    /**
     * Lookups follow the parameter list, from flContainer first to tvProjectName last. If both
     * ivNotes and tvCounts were absent, the exception would name ivNotes, because the loop stops
     * at the first gap and never checks later ids.
     */
    public static ActivityProjectBinding bind(View view) {
        int id = R.id.flContainer;
        // each break leaves the loop with id set to the missing view
        do {
            FrameLayout flContainer = ViewBindings.findChildViewById(view, id);
            if (flContainer == null) {
                break;
            }

            id = R.id.ivComp;
            AppCompatImageView ivComp = ViewBindings.findChildViewById(view, id);
            if (ivComp == null) {
                break;
            }

            id = R.id.ivDelete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(view, id);
            if (ivDelete == null) {
                break;
            }

            id = R.id.ivNotes;
            AppCompatImageView ivNotes = ViewBindings.findChildViewById(view, id);
            if (ivNotes == null) {
                break;
            }

            id = R.id.ivProjectPriority;
            AppCompatImageView ivProjectPriority = ViewBindings.findChildViewById(view, id);
            if (ivProjectPriority == null) {
                break;
            }

            id = R.id.llComplete;
            LinearLayout llComplete = ViewBindings.findChildViewById(view, id);
            if (llComplete == null) {
                break;
            }

            id = R.id.llDelete;
            LinearLayout llDelete = ViewBindings.findChildViewById(view, id);
            if (llDelete == null) {
                break;
            }

            id = R.id.llEdit;
            LinearLayout llEdit = ViewBindings.findChildViewById(view, id);
            if (llEdit == null) {
                break;
            }

            id = R.id.llMenu;
            LinearLayout llMenu = ViewBindings.findChildViewById(view, id);
            if (llMenu == null) {
                break;
            }

            id = R.id.llMove;
            LinearLayout llMove = ViewBindings.findChildViewById(view, id);
            if (llMove == null) {
                break;
            }

            id = R.id.llProject;
            FrameLayout llProject = ViewBindings.findChildViewById(view, id);
            if (llProject == null) {
                break;
            }

            id = R.id.llProjectPriority;
            LinearLayout llProjectPriority = ViewBindings.findChildViewById(view, id);
            if (llProjectPriority == null) {
                break;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because the view is not stored itself; only the binding
            // built from it is kept.
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break;
            }
            // This method checks only that the toolbar view exists. Its contents are left to
            // TitleBarBinding.bind, which runs before the remaining lookups.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            id = R.id.tvCompMenu;
            TextView tvCompMenu = ViewBindings.findChildViewById(view, id);
            if (tvCompMenu == null) {
                break;
            }

            id = R.id.tvCounts;
            TextView tvCounts = ViewBindings.findChildViewById(view, id);
            if (tvCounts == null) {
                break;
            }

            id = R.id.tvProjectDate;
            TextView tvProjectDate = ViewBindings.findChildViewById(view, id);
            if (tvProjectDate == null) {
                break;
            }

            id = R.id.tvProjectName;
            TextView tvProjectName = ViewBindings.findChildViewById(view, id);
            if (tvProjectName == null) {
                break;
            }

            // The cast of view to FrameLayout throws ClassCastException if the root is some other
            // type, even after every child was found.
            return new ActivityProjectBinding((FrameLayout) view, flContainer, ivComp, ivDelete, ivNotes, ivProjectPriority, llComplete, llDelete, llEdit, llMenu, llMove, llProject, llProjectPriority, binding_toolbar, tvCompMenu, tvCounts, tvProjectDate, tvProjectName);
        } while (false);
        // getResourceName gives the full name, such as com.ixnetra.ixtavio:id/tvCounts, so
        // the message names the view rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, the root's layout attributes have no parent to build layout parameters
     * from, and the tree stays detached.
     */
    public static ActivityProjectBinding inflate(LayoutInflater layoutInflater) {
  return inflate(layoutInflater, null, false);
}

    public static ActivityProjectBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // viewGroup, and that root is what bind searches and casts. viewGroup still serves as the
    // parent for layout parameters, and attaching happens by hand below.
    View root = layoutInflater.inflate(R.layout.activity_project, viewGroup, false);
        // With attachToRoot true, viewGroup must be non-null or addView throws a
        // NullPointerException.
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Declared with the narrower FrameLayout return type, which a covariant override of the
     * interface's View-returning method allows.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
