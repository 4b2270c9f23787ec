/*
 * Binds the inner views of a custom button: a progress bar, a RelativeLayout container and a text
 * label. Unlike the other bindings here, inflate puts the layout's children straight into the
 * given parent and binds that parent. The binding's root is therefore the caller's own view group,
 * and bind can also run on any view that already holds these children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ViewCustomButtonBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind receives, such as the parent
   * passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView buttonText;

  private ViewCustomButtonBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout container, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.container = container;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front with a NullPointerException whose message is "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated content to parent. The
    // return value is ignored because bind searches parent directly.
    inflater.inflate(R.layout.view_custom_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvBtnText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root is not cast, so any view type works as long as all three children are found
      // beneath it.
      return new ViewCustomButtonBinding(rootView, progressBar, container, buttonText);
    }
    // For example, a root without the label view throws "Missing required view with ID:
    // <package>:id/tvBtnText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
