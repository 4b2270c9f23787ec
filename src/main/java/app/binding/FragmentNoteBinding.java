/*
 * Binds the fragment_note layout, a FrameLayout root with a single TextView, tvNote. bind checks
 * that one id and fails with a NullPointerException naming it when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class FragmentNoteBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView tvNote;

    private FragmentNoteBinding(FrameLayout rootView, TextView tvNote) {
        this.rootView = rootView;
        this.tvNote = tvNote;
    }

    public static FragmentNoteBinding bind(View view) {
        int id = R.id.tvNote;
        TextView tvNote = ViewBindings.findChildViewById(view, id);
        if(tvNote == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }
        // The cast requires the inflated root to be a FrameLayout.
        return new FragmentNoteBinding((FrameLayout) view, tvNote);
    }

    /**
     * Only the three-argument inflate exists here, so callers pass a parent (or null) and an
     * attach flag every time; with true, the parent must be non-null.
     */
    public static FragmentNoteBinding inflate(LayoutInflater layoutInflater,
                                              ViewGroup viewGroup, boolean attachToRoot) {
        View root = layoutInflater.inflate(R.layout.fragment_note, viewGroup, false);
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
