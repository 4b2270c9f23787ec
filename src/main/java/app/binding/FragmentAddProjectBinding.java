/*
 * Holds final references to the required views of the add-project fragment layout: text inputs, a
 * floating button, clickable rows with their labels and icons, and a nested toolbar binding.
 * inflate builds the layout unattached, optionally adds it to parent, then calls bind. bind makes
 * 21 lookups in a fixed order and returns a fully populated instance, or throws on the first id it
 * cannot find. Every field is set once in the private constructor, so a binding never changes
 * which views it points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

public final class FragmentAddProjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * A plain FrameLayout; this class attaches no listener or behaviour to it.
   */
  @NonNull
  public final FrameLayout flClickableHolder;

  /**
   * Filled from R.id.flPrioirty, whose spelling differs from this field's name; search for that id
   * when changing the layout.
   */
  @NonNull
  public final FrameLayout flPriority;

  @NonNull
  public final FrameLayout flReminder;

  @NonNull
  public final AppCompatImageView ivComp;

  @NonNull
  public final AppCompatImageView ivPriority;

  /**
   * Declared as a FrameLayout while llEnd and llStart are LinearLayouts, and bind casts to these
   * declared types, so the layout views must match them.
   */
  @NonNull
  public final FrameLayout llDate;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final FrameLayout llParent;

  @NonNull
  public final LinearLayout llStart;

  /**
   * A nested binding whose root is the view found under R.id.toolbar, not a view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateTitle;

  @NonNull
  public final TextView tvParent;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null argument
   * for every parameter.
   */
  private FragmentAddProjectBinding(@NonNull FrameLayout rootView, @NonNull EditText etName,
      @NonNull EditText etNote, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout flClickableHolder, @NonNull FrameLayout flPriority,
      @NonNull FrameLayout flReminder, @NonNull AppCompatImageView ivComp,
      @NonNull AppCompatImageView ivPriority, @NonNull FrameLayout llDate,
      @NonNull LinearLayout llEnd, @NonNull FrameLayout llParent, @NonNull LinearLayout llStart,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvDate, @NonNull TextView tvEndDate,
      @NonNull TextView tvEndDateTitle, @NonNull TextView tvParent, @NonNull TextView tvPriority,
      @NonNull TextView tvReminder, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartDateTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.etNote = etNote;
    this.fab = fab;
    this.flClickableHolder = flClickableHolder;
    this.flPriority = flPriority;
    this.flReminder = flReminder;
    this.ivComp = ivComp;
    this.ivPriority = ivPriority;
    this.llDate = llDate;
    this.llEnd = llEnd;
    this.llParent = llParent;
    this.llStart = llStart;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvParent = tvParent;
    this.tvPriority = tvPriority;
    this.tvReminder = tvReminder;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTitle = tvStartDateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view; adding it by hand afterwards means
    // bind searches that view, not parent.
    View root = inflater.inflate(R.layout.fragment_add_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etName;
      // findChildViewById infers its return type from this variable, so a view under etName that
      // is not an EditText throws ClassCastException here instead of taking the missing-id path.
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

      // Uses the id spelled flPrioirty; renaming it in the layout without changing this line makes
      // every bind fail here.
      id = R.id.flPrioirty;
      FrameLayout flPriority = ViewBindings.findChildViewById(rootView, id);
      if (flPriority == null) {
        break missingId;
      }

      id = R.id.flReminder;
      FrameLayout flReminder = ViewBindings.findChildViewById(rootView, id);
      if (flReminder == null) {
        break missingId;
      }

      id = R.id.ivComp;
      AppCompatImageView ivComp = ViewBindings.findChildViewById(rootView, id);
      if (ivComp == null) {
        break missingId;
      }

      id = R.id.ivPriority;
      AppCompatImageView ivPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivPriority == null) {
        break missingId;
      }

      id = R.id.llDate;
      FrameLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.llParent;
      FrameLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind can throw for views missing inside the toolbar, and that happens before
      // the lookups that follow.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDateTitle;
      TextView tvEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTitle == null) {
        break missingId;
      }

      id = R.id.tvParent;
      TextView tvParent = ViewBindings.findChildViewById(rootView, id);
      if (tvParent == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDateTitle;
      TextView tvStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The root cast to FrameLayout throws
      // ClassCastException if the layout root is another type.
      return new FragmentAddProjectBinding((FrameLayout) rootView, etName, etNote, fab,
          flClickableHolder, flPriority, flReminder, ivComp, ivPriority, llDate, llEnd, llParent,
          llStart, binding_toolbar, tvDate, tvEndDate, tvEndDateTitle, tvParent, tvPriority,
          tvReminder, tvStartDate, tvStartDateTitle);
    }
    // For example, a layout without tvReminder ends here with "Missing required view with ID:
    // <package>:id/tvReminder"; lookups after the failed one are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
