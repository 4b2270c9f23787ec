/*
 * Binds the fragment_projects layout under a LinearLayout root: a FragmentContainerView, four
 * frames suffixed One to Four, the llMatrix layout, eight count TextViews and two included
 * subtrees. bind walks the ids in a fixed order. The toolbar and vHeader subtrees go to
 * WeeklyHeaderBinding.bind and HeaderBinding.bind at the point each is found, so their own checks
 * interleave with this class's. A missing id in this layout ends bind with a NullPointerException
 * naming it. The finished object holds the two nested bindings in place of the raw toolbar and
 * vHeader views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class FragmentProjectsBinding implements ViewBinding {
    /**
     * A LinearLayout, unlike the FrameLayout and ConstraintLayout roots of the other bindings;
     * bind casts the inflated root to it.
     */
    private final LinearLayout rootView;

    public final FragmentContainerView flContainer;

    /**
     * Frames and count views are grouped by suffix: each suffix from One to Four has one frame,
     * one tvProjectsCount view and one tvTasksCount view.
     */
    public final FrameLayout flFour;

    public final FrameLayout flOne;

    public final FrameLayout flThree;

    public final FrameLayout flTwo;

    public final LinearLayout llMatrix;

    /**
     * Named toolbar but typed WeeklyHeaderBinding, a different nested binding from the
     * TitleBarBinding and ToolbarBinding used by other layouts.
     */
    public final WeeklyHeaderBinding toolbar;

    public final TextView tvProjectsCountFour;

    public final TextView tvProjectsCountOne;

    public final TextView tvProjectsCountThree;

    public final TextView tvProjectsCountTwo;

    public final TextView tvTasksCountFour;

    public final TextView tvTasksCountOne;

    public final TextView tvTasksCountThree;

    public final TextView tvTasksCountTwo;

    /**
     * Second nested binding, built by HeaderBinding.bind from the view with id vHeader.
     */
    public final HeaderBinding vHeader;

    /**
     * Parameter order matches bind's lookup order, which takes the suffixes as Four, One, Three,
     * Two rather than numerically; swapping two TextView arguments here would still compile but
     * store each view in the wrong field.
     */
    private FragmentProjectsBinding(LinearLayout rootView,
            FragmentContainerView flContainer, FrameLayout flFour,
            FrameLayout flOne, FrameLayout flThree, FrameLayout flTwo,
            LinearLayout llMatrix, WeeklyHeaderBinding toolbar,
            TextView tvProjectsCountFour, TextView tvProjectsCountOne, TextView tvProjectsCountThree, TextView tvProjectsCountTwo,
            TextView tvTasksCountFour, TextView tvTasksCountOne, TextView tvTasksCountThree, TextView tvTasksCountTwo,
            HeaderBinding vHeader) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.flFour = flFour;
        this.flOne = flOne;
        this.flThree = flThree;
        this.flTwo = flTwo;
        this.llMatrix = llMatrix;
        this.toolbar = toolbar;
        this.tvProjectsCountFour = tvProjectsCountFour;
        this.tvProjectsCountOne = tvProjectsCountOne;
        this.tvProjectsCountThree = tvProjectsCountThree;
        this.tvProjectsCountTwo = tvProjectsCountTwo;
        this.tvTasksCountFour = tvTasksCountFour;
        this.tvTasksCountOne = tvTasksCountOne;
        this.tvTasksCountThree = tvTasksCountThree;
        this.tvTasksCountTwo = tvTasksCountTwo;
        this.vHeader = vHeader;
    }

    /**
     * With 16 lookups, the failure message is the main clue to which view is absent. For a layout
     * lacking tvTasksCountOne, flContainer through tvTasksCountFour are found,
     * WeeklyHeaderBinding.bind has already run, and the exception names tvTasksCountOne.
     */
    public static FragmentProjectsBinding bind(View view) {
        int id = R.id.flContainer;
        // each break leaves the loop with id set to the missing view
        do {
            FragmentContainerView flContainer = ViewBindings.findChildViewById(view, id);
            if (flContainer == null) {
                break;
            }

            id = R.id.flFour;
            FrameLayout flFour = ViewBindings.findChildViewById(view, id);
            if (flFour == null) {
                break;
            }

            id = R.id.flOne;
            FrameLayout flOne = ViewBindings.findChildViewById(view, id);
            if (flOne == null) {
                break;
            }

            id = R.id.flThree;
            FrameLayout flThree = ViewBindings.findChildViewById(view, id);
            if (flThree == null) {
                break;
            }

            id = R.id.flTwo;
            FrameLayout flTwo = ViewBindings.findChildViewById(view, id);
            if (flTwo == null) {
                break;
            }

            id = R.id.llMatrix;
            LinearLayout llMatrix = ViewBindings.findChildViewById(view, id);
            if (llMatrix == null) {
                break;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break;
            }
            // WeeklyHeaderBinding.bind runs before the count views are looked up. An exception
            // from it surfaces before any later view is checked.
            WeeklyHeaderBinding binding_toolbar = WeeklyHeaderBinding.bind(toolbar);

            id = R.id.tvProjectsCountFour;
            TextView tvProjectsCountFour = ViewBindings.findChildViewById(view, id);
            if (tvProjectsCountFour == null) {
                break;
            }

            id = R.id.tvProjectsCountOne;
            TextView tvProjectsCountOne = ViewBindings.findChildViewById(view, id);
            if (tvProjectsCountOne == null) {
                break;
            }

            id = R.id.tvProjectsCountThree;
            TextView tvProjectsCountThree = ViewBindings.findChildViewById(view, id);
            if (tvProjectsCountThree == null) {
                break;
            }

            id = R.id.tvProjectsCountTwo;
            TextView tvProjectsCountTwo = ViewBindings.findChildViewById(view, id);
            if (tvProjectsCountTwo == null) {
                break;
            }

            id = R.id.tvTasksCountFour;
            TextView tvTasksCountFour = ViewBindings.findChildViewById(view, id);
            if (tvTasksCountFour == null) {
                break;
            }

            id = R.id.tvTasksCountOne;
            TextView tvTasksCountOne = ViewBindings.findChildViewById(view, id);
            if (tvTasksCountOne == null) {
                break;
            }

            id = R.id.tvTasksCountThree;
            TextView tvTasksCountThree = ViewBindings.findChildViewById(view, id);
            if (tvTasksCountThree == null) {
                break;
            }

            id = R.id.tvTasksCountTwo;
            TextView tvTasksCountTwo = ViewBindings.findChildViewById(view, id);
            if (tvTasksCountTwo == null) {
                break;
            }

            id = R.id.vHeader;
            View vHeader = ViewBindings.findChildViewById(view, id);
            if (vHeader == null) {
                break;
            }
            // HeaderBinding.bind is the last step before construction; whatever it throws
            // propagates out of this method, not through the break-and-throw path.
            HeaderBinding binding_vHeader = HeaderBinding.bind(vHeader);

            // The cast to LinearLayout comes after all checks, so a root of another type fails
            // with ClassCastException only once every child was found.
            return new FragmentProjectsBinding((LinearLayout) view, flContainer, flFour, flOne, flThree, flTwo, llMatrix, binding_toolbar, tvProjectsCountFour, tvProjectsCountOne, tvProjectsCountThree, tvProjectsCountTwo, tvTasksCountFour, tvTasksCountOne, tvTasksCountThree, tvTasksCountTwo, binding_vHeader);
        } while (false);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentProjectsBinding inflate(LayoutInflater layoutInflater,
                                                  ViewGroup viewGroup, boolean attachToRoot) {
        // Attach false keeps the returned view the layout root, which bind casts; viewGroup, when
        // given, only shapes layout parameters until addView below.
        View root = layoutInflater.inflate(R.layout.fragment_projects, viewGroup, false);
        if(attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
