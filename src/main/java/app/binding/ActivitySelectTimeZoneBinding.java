/*
 * Gives typed access to the activity_select_time_zone layout: a search field, a RecyclerView list
 * and a toolbar bound through ToolbarBinding, under a ConstraintLayout root. bind looks up
 * etSearch, rvList and toolbar in that order and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name. Both inflate overloads end in bind, so a
 * returned instance has all three references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ActivitySelectTimeZoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatEditText etSearch;

    public final RecyclerView rvList;

    public final ToolbarBinding toolbar;

    private ActivitySelectTimeZoneBinding(ConstraintLayout rootView,
            AppCompatEditText etSearch, RecyclerView rvList,
            ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvList = rvList;
        this.toolbar = toolbar;
    }

    public static ActivitySelectTimeZoneBinding bind(View view) {
        // id starts at the first lookup so that the throw below carries the right name even when
        // etSearch is the one missing.
        int id = R.id.etSearch;
        // each break leaves the loop with id set to the missing view
        do {
            AppCompatEditText etSearch = ViewBindings.findChildViewById(view, id);
            if (etSearch == null) {
                break;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(view, id);
            if (rvList == null) {
                break;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Unlike the FrameLayout bindings, this one casts the root to ConstraintLayout,
            // matching the type getRoot declares.
            return new ActivitySelectTimeZoneBinding((ConstraintLayout) view, etSearch, rvList, binding_toolbar);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivitySelectTimeZoneBinding inflate(LayoutInflater layoutInflater) {
  // No parent is given, so the tree is built detached.
  return inflate(layoutInflater, null, false);
}

    public static ActivitySelectTimeZoneBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    View root = layoutInflater.inflate(R.layout.activity_select_time_zone, viewGroup, false);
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
