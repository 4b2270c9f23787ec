/*
 * Binds the activity_settings layout, a FrameLayout root with one FragmentContainerView. Having a
 * single required child, bind skips the loop form and throws straight away when flContainer is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ActivitySettingsBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Typed as FragmentContainerView, so the view found under this id must be of that class; a
     * view of another class would fail with ClassCastException at the assignment in bind.
     */
    public final FragmentContainerView flContainer;

    private ActivitySettingsBinding(FrameLayout rootView,
            FragmentContainerView flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    public static ActivitySettingsBinding bind(View view) {
        int id = R.id.flContainer;
        FragmentContainerView flContainer = ViewBindings.findChildViewById(view, id);
        if(flContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        return new ActivitySettingsBinding((FrameLayout) view, flContainer);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater,
                                                  ViewGroup viewGroup, boolean attachToRoot) {
        // viewGroup only supplies layout parameters here; attachment waits for the check below.
        View root = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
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
