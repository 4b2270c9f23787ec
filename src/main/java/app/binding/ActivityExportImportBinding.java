/*
 * Binds the export/import screen: its ConstraintLayout root, two frames, two progress bars and a
 * nested title-bar binding. inflate builds the tree detached, optionally adds it to parent, then
 * hands the root to bind. bind looks up each child in a fixed order and stops at the first absent
 * one, reporting its resource name. The title bar is bound from the view found under R.id.toolbar,
 * so creating this binding also runs that nested bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ActivityExportImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout exportDataLayout;

  @NonNull
  public final FrameLayout importDataLayout;

  @NonNull
  public final ProgressBar exportProgress;

  @NonNull
  public final ProgressBar importProgress;

  /**
   * Holds a nested binding rather than a view; its root is the view found under R.id.toolbar.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  private ActivityExportImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout exportDataLayout, @NonNull FrameLayout importDataLayout,
      @NonNull ProgressBar exportProgress, @NonNull ProgressBar importProgress,
      @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.exportDataLayout = exportDataLayout;
    this.importDataLayout = importDataLayout;
    this.exportProgress = exportProgress;
    this.importProgress = importProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_export_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportImportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flExportData;
      FrameLayout exportDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportDataLayout == null) {
        break missingId;
      }

      id = R.id.flImportData;
      FrameLayout importDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (importDataLayout == null) {
        break missingId;
      }

      id = R.id.pbLoadingExport;
      ProgressBar exportProgress = ViewBindings.findChildViewById(rootView, id);
      if (exportProgress == null) {
        break missingId;
      }

      id = R.id.pbLoadingImport;
      ProgressBar importProgress = ViewBindings.findChildViewById(rootView, id);
      if (importProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar view is known to exist, so the nested bind never receives
      // null.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new ActivityExportImportBinding((ConstraintLayout) rootView, exportDataLayout,
          importDataLayout, exportProgress, importProgress, binding_toolbar);
    }
    // Reached only through a break, while id still holds the lookup that failed. For example, an
    // absent pbLoadingImport gives "Missing required view with ID: <package>:id/pbLoadingImport",
    // because getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
