/*
 * Binds the select-parent-folder activity layout: bind looks up the flContainer frame and the
 * toolbar below a FrameLayout root and fails with the missing view's resource name, and both
 * inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

/**
 * Binding for activity_select_parent_folder, with the same shape as
 * ActivitySelectParentProjectBinding over a different layout.
 */
public final class ActivitySelectParentFolderBinding implements ViewBinding {
    /**
     * The view that bind was given, kept for getRoot.
     */
    private final FrameLayout rootView;

    public final FrameLayout flContainer;

    /**
     * A nested binding over the included toolbar view, built by ToolbarBinding.bind inside this
     * bind.
     */
    public final ToolbarBinding toolbar;

    private ActivitySelectParentFolderBinding(FrameLayout rootView, FrameLayout flContainer,
            ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.toolbar = toolbar;
    }

    public static ActivitySelectParentFolderBinding bind(View view) {
        int id = R.id.flContainer;
        // each break leaves the loop with id set to the missing view
        do {
            FrameLayout flContainer = ViewBindings.findChildViewById(view, id);
            if (flContainer == null) {
                break;
            }

            // This is checked after flContainer, so if both are absent the message names
            // flContainer.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break;
            }
            // Only the toolbar view's presence is checked here; its contents are left to
            // ToolbarBinding.bind.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The root is cast only once both children are found; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new ActivitySelectParentFolderBinding((FrameLayout) view, flContainer, binding_toolbar);
        } while (false);
        // Reached only through a break; getResourceName turns the id into its package:type/name
        // form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout parameters from a parent.
     */
    public static ActivitySelectParentFolderBinding inflate(LayoutInflater layoutInflater) {
  return inflate(layoutInflater, null, false);
}

    public static ActivitySelectParentFolderBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // Inflated unattached so bind receives the layout root. It is added to viewGroup by hand, and
    // only when asked.
    View root = layoutInflater.inflate(R.layout.activity_select_parent_folder, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view that bind received.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
