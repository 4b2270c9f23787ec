/*
 * Binds the activity_select_parent_project layout: a root FrameLayout holding a flContainer frame
 * and a toolbar whose own views are bound through ToolbarBinding. inflate builds the tree and
 * defers to bind, which checks flContainer and then toolbar and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ActivitySelectParentProjectBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout flContainer;

    public final ToolbarBinding toolbar;

    private ActivitySelectParentProjectBinding(FrameLayout rootView, FrameLayout flContainer,
            ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.toolbar = toolbar;
    }

    public static ActivitySelectParentProjectBinding bind(View view) {
        int id = R.id.flContainer;
        // each break leaves the loop with id set to the missing view
        do {
            FrameLayout flContainer = ViewBindings.findChildViewById(view, id);
            if (flContainer == null) {
                break;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break;
            }
            // ToolbarBinding.bind runs only once both lookups have succeeded, so any exception it
            // throws comes after this layout's own checks passed.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The root must really be a FrameLayout; the cast is checked only at run time.
            return new ActivitySelectParentProjectBinding((FrameLayout) view, flContainer, binding_toolbar);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivitySelectParentProjectBinding inflate(LayoutInflater layoutInflater) {
  return inflate(layoutInflater, null, false);
}

    public static ActivitySelectParentProjectBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // attachToRoot is applied by addView below, not by the inflater; a true flag with a null
    // viewGroup fails there.
    View root = layoutInflater.inflate(R.layout.activity_select_parent_project, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
