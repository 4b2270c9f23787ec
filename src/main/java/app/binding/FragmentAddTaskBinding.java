/*
 * Holds final references to the required views of the add-task fragment layout, including text
 * inputs, a step list, date, time, timezone and repeat rows, and a nested toolbar binding. inflate
 * builds the layout unattached, optionally adds it to parent, then calls bind. bind makes 34 id
 * lookups in a fixed order, reuses the root as rootContainer, and returns only when every view is
 * found. The first absent id is reported by resource name and stops the search.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

public final class FragmentAddTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout flClickableHolder;

  /**
   * The same object as rootView, exposed under a second name, so getRoot() and this field return
   * one view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Filled from R.id.flPrioirty, whose spelling differs from this field's name.
   */
  @NonNull
  public final FrameLayout flPriority;

  @NonNull
  public final FrameLayout flRepeat;

  @NonNull
  public final FrameLayout flTimezone;

  @NonNull
  public final AppCompatImageView ivComp;

  /**
   * Declared and looked up as a TextView, so the view under R.id.ivDelete must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView ivDelete;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivPriority;

  @NonNull
  public final AppCompatImageView ivRepeat;

  @NonNull
  public final FrameLayout llAddToWeekly;

  @NonNull
  public final FrameLayout llDate;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final FrameLayout llOpenProject;

  @NonNull
  public final FrameLayout llParent;

  @NonNull
  public final LinearLayout llStart;

  /**
   * Bound as found. This class sets no adapter or layout manager, so the caller has to supply both
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView rvSteps;

  /**
   * A nested binding rather than a view. Its own required children are checked when bind builds
   * it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddToWeekly;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOpenProject;

  @NonNull
  public final TextView tvParent;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimezone;

  /**
   * Bound like the other frames; this class adds no focus handling to it.
   */
  @NonNull
  public final FrameLayout viewFocus;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which passes a
   * non-null value for every argument.
   */
  private FragmentAddTaskBinding(@NonNull FrameLayout rootView, @NonNull EditText etName,
      @NonNull EditText etNote, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout flClickableHolder, @NonNull FrameLayout rootContainer,
      @NonNull FrameLayout flPriority, @NonNull FrameLayout flRepeat,
      @NonNull FrameLayout flTimezone, @NonNull AppCompatImageView ivComp,
      @NonNull TextView ivDelete, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivPriority, @NonNull AppCompatImageView ivRepeat,
      @NonNull FrameLayout llAddToWeekly, @NonNull FrameLayout llDate, @NonNull LinearLayout llEnd,
      @NonNull FrameLayout llOpenProject, @NonNull FrameLayout llParent,
      @NonNull LinearLayout llStart, @NonNull RecyclerView rvSteps,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvAddToWeekly, @NonNull TextView tvDate,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndDateTitle, @NonNull TextView tvEndTime,
      @NonNull TextView tvOpenProject, @NonNull TextView tvParent, @NonNull TextView tvPriority,
      @NonNull TextView tvRepeat, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartDateTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimezone, @NonNull FrameLayout viewFocus) {
    this.rootView = rootView;
    this.etName = etName;
    this.etNote = etNote;
    this.fab = fab;
    this.flClickableHolder = flClickableHolder;
    this.rootContainer = rootContainer;
    this.flPriority = flPriority;
    this.flRepeat = flRepeat;
    this.flTimezone = flTimezone;
    this.ivComp = ivComp;
    this.ivDelete = ivDelete;
    this.ivFavorite = ivFavorite;
    this.ivPriority = ivPriority;
    this.ivRepeat = ivRepeat;
    this.llAddToWeekly = llAddToWeekly;
    this.llDate = llDate;
    this.llEnd = llEnd;
    this.llOpenProject = llOpenProject;
    this.llParent = llParent;
    this.llStart = llStart;
    this.rvSteps = rvSteps;
    this.toolbar = toolbar;
    this.tvAddToWeekly = tvAddToWeekly;
    this.tvDate = tvDate;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvEndTime = tvEndTime;
    this.tvOpenProject = tvOpenProject;
    this.tvParent = tvParent;
    this.tvPriority = tvPriority;
    this.tvRepeat = tvRepeat;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTitle = tvStartDateTitle;
    this.tvStartTime = tvStartTime;
    this.tvTimezone = tvTimezone;
    this.viewFocus = viewFocus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes root the layout's own top view, with parent only lending layout
    // parameters. The optional addView then attaches it, and bind searches root, not parent.
    View root = inflater.inflate(R.layout.fragment_add_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etName;
      // If rootView is not a ViewGroup, every findChildViewById returns null, so the first lookup
      // fails and the error names etName.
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

      // Taken from the root by cast rather than by lookup, because findChildViewById searches only
      // the root's children and never matches the root itself. The cast comes before the later
      // lookups, so a root that is not a FrameLayout throws ClassCastException before they run.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // This id is spelled flPrioirty; a layout that uses another spelling makes bind stop here.
      id = R.id.flPrioirty;
      FrameLayout flPriority = ViewBindings.findChildViewById(rootView, id);
      if (flPriority == null) {
        break missingId;
      }

      id = R.id.flRepeat;
      FrameLayout flRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flRepeat == null) {
        break missingId;
      }

      id = R.id.flTimezone;
      FrameLayout flTimezone = ViewBindings.findChildViewById(rootView, id);
      if (flTimezone == null) {
        break missingId;
      }

      id = R.id.ivComp;
      AppCompatImageView ivComp = ViewBindings.findChildViewById(rootView, id);
      if (ivComp == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      // The variable's type fixes the cast made on the result, so the layout's ivDelete view must
      // be a TextView.
      TextView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivPriority;
      AppCompatImageView ivPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivPriority == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      AppCompatImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.llAddToWeekly;
      FrameLayout llAddToWeekly = ViewBindings.findChildViewById(rootView, id);
      if (llAddToWeekly == null) {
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

      id = R.id.llOpenProject;
      FrameLayout llOpenProject = ViewBindings.findChildViewById(rootView, id);
      if (llOpenProject == null) {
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

      id = R.id.rvSteps;
      // A RecyclerView is found like any other child; nothing here checks whether it has items.
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the nested toolbar bind propagates from here, before the toolbar text
      // lookups below are tried.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAddToWeekly;
      TextView tvAddToWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToWeekly == null) {
        break missingId;
      }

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

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvOpenProject;
      TextView tvOpenProject = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenProject == null) {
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

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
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

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTimezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      // viewFocus is the last lookup, so reaching the return below means all 34 ids were found.
      id = R.id.viewFocus;
      FrameLayout viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      // rootView is cast again here; after the earlier cast succeeded, this one cannot fail.
      return new FragmentAddTaskBinding((FrameLayout) rootView, etName, etNote, fab,
          flClickableHolder, rootContainer, flPriority, flRepeat, flTimezone, ivComp, ivDelete,
          ivFavorite, ivPriority, ivRepeat, llAddToWeekly, llDate, llEnd, llOpenProject, llParent,
          llStart, rvSteps, binding_toolbar, tvAddToWeekly, tvDate, tvEndDate, tvEndDateTitle,
          tvEndTime, tvOpenProject, tvParent, tvPriority, tvRepeat, tvStartDate, tvStartDateTitle,
          tvStartTime, tvTimezone, viewFocus);
    }
    // For example, a layout without tvTimezone produces "Missing required view with ID:
    // <package>:id/tvTimezone", since getResourceName yields the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
