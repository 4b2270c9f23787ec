package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_add_folder layout.
 */
public final class AddFolderFragmentBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

  // A reference to this view with the id "etName"
  @NonNull
  public final EditText etName;

  // A reference to this view with the id "etNote"
  @NonNull
  public final EditText etNote;

  // A reference to this view with the id "fab"
  @NonNull
  public final FloatingActionButton fab;

  // A reference to this view with the id "flClickableHolder"
  @NonNull
  public final FrameLayout flClickableHolder;

  // A reference to this view with the id "llParent"
  @NonNull
  public final FrameLayout llParent;

  // A reference to this view with the id "toolbar" which refers to another layout
  @NonNull
  public final ToolbarBinding toolbar;

  // A reference to this view with the id "tvParent"
  @NonNull
  public final TextView tvParent;

  private AddFolderFragmentBinding(@NonNull FrameLayout root, @NonNull EditText etName,
      @NonNull EditText etNote, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout flClickableHolder, @NonNull FrameLayout llParent,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvParent) {
    this.root = root;
    this.etName = etName;
    this.etNote = etNote;
    this.fab = fab;
    this.flClickableHolder = flClickableHolder;
    this.llParent = llParent;
    this.toolbar = toolbar;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates fragment_add_folder detached and adds it only when attachToParent is true. A null
   * parent with attachToParent true throws at addView.
   */
  @NonNull
  public static AddFolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seven child ids in order, and the first null one is reported by name. The root is cast
   * to FrameLayout only at the constructor call, after every child was found.
   */
  @NonNull
  public static AddFolderFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.flClickableHolder;
      FrameLayout flClickableHolder = ViewBindings.findChildViewById(rootView, id);
      if (flClickableHolder == null) {
        break missingId;
      }

      // llParent is cast to FrameLayout, so the layout must declare it as one.
      id = R.id.llParent;
      FrameLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // The toolbar id refers to another layout. It is fetched as a plain View and wrapped by
      // ToolbarBinding.bind before tvParent is looked up.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvParent;
      TextView tvParent = ViewBindings.findChildViewById(rootView, id);
      if (tvParent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout surfaces here as a ClassCastException, after all children
      // were found.
      return new AddFolderFragmentBinding((FrameLayout) rootView, etName, etNote, fab,
          flClickableHolder, llParent, binding_toolbar, tvParent);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
