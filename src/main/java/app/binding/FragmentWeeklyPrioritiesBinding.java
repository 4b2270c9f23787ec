/*
 * Binds the weekly priorities fragment layout: a FrameLayout root holding a floating action
 * button, two frame containers, a loading bar, an item RecyclerView, folder name and note labels,
 * and a header wrapped in a WeeklyHeaderBinding. bind looks the eight children up in alphabetical
 * id-name order and returns a binding only when all resolve; a miss throws a NullPointerException
 * naming the id. The nested header bind runs mid-sequence, before the folder labels are checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnetra.ixtavio.R;

public final class FragmentWeeklyPrioritiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView folderNameText;

  @NonNull
  public final TextView folderNoteText;

  /**
   * Found under llWeeklyContainer but declared a FrameLayout, so the view with that id must be a
   * FrameLayout for bind's cast to succeed.
   */
  @NonNull
  public final FrameLayout weeklyContainer;

  /**
   * Holds a nested binding for the header, not the header view itself.
   */
  @NonNull
  public final WeeklyHeaderBinding toolbar;

  private FragmentWeeklyPrioritiesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView itemsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView folderNameText, @NonNull TextView folderNoteText,
      @NonNull FrameLayout weeklyContainer, @NonNull WeeklyHeaderBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.fab = fab;
    this.itemsRecyclerView = itemsRecyclerView;
    this.progressBar = progressBar;
    this.folderNameText = folderNameText;
    this.folderNoteText = folderNoteText;
    this.weeklyContainer = weeklyContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyPrioritiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root instead of parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_weekly_priorities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyPrioritiesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups follow id-name order, so with both rvItems and tvFolderNote absent the message names
    // rvItems, the first one reached.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llWeeklyContainer;
      // The generic result is cast to FrameLayout here; a view of a different type throws
      // ClassCastException instead of the missing-id error.
      FrameLayout weeklyContainer = ViewBindings.findChildViewById(rootView, id);
      if (weeklyContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method before tvFolderName and tvFolderNote
      // are looked up.
      WeeklyHeaderBinding binding_toolbar = WeeklyHeaderBinding.bind(toolbar);

      id = R.id.tvFolderName;
      TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
      if (folderNameText == null) {
        break missingId;
      }

      id = R.id.tvFolderNote;
      TextView folderNoteText = ViewBindings.findChildViewById(rootView, id);
      if (folderNoteText == null) {
        break missingId;
      }

      return new FragmentWeeklyPrioritiesBinding((FrameLayout) rootView, container, fab,
          itemsRecyclerView, progressBar, folderNameText, folderNoteText, weeklyContainer,
          binding_toolbar);
    }
    // getResourceName expands the numeric id left by the break into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
