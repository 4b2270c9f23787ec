package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a FrameLayout root holding ivBack and tvTitle.
 */
public final class TitleBarBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

  /**
   * The root view, exposed publicly.
   */
  @NonNull
  public final FrameLayout rootContainer;

  // A reference to this view with the id "ivBack"
  @NonNull
  public final AppCompatImageView ivBack;

  // A reference to this view with the id "tvTitle"
  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes rootView as both root and rootContainer.
   */
  private TitleBarBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContainer,
      @NonNull AppCompatImageView ivBack, @NonNull TextView tvTitle) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Binds a root that must be a FrameLayout holding ivBack and tvTitle. No inflate method exists
   * here, so the caller passes an already inflated view.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-FrameLayout root fails with a
      // ClassCastException first.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleBarBinding((FrameLayout) rootView, rootContainer, ivBack, tvTitle);
    }
    // id names whichever of ivBack or tvTitle came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
