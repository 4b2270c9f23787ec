/*
 * bind maps the header layout's root to typed fields by looking up its four children by id in a
 * fixed order, and a labelled block jumps to a NullPointerException that names the first absent
 * child.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixnetra.ixtavio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the header layout: a LinearLayout root holding vPadding and the llHeader row
 * with tvTitle and ivArrow. It is included, so it has bind and no inflate.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatImageView, so the layout's ivArrow must be that class or a subclass of it for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under vPadding binds.
   */
  @NonNull
  public final View vPadding;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull LinearLayout llHeader, @NonNull TextView tvTitle, @NonNull View vPadding) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llHeader = llHeader;
    this.tvTitle = tvTitle;
    this.vPadding = vPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Every path through the block either returns a binding or breaks out, so the lines after it
    // run only for a missing child.
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPadding;
      View vPadding = ViewBindings.findChildViewById(rootView, id);
      if (vPadding == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root that is not a
      // LinearLayout would fail.
      return new HeaderBinding((LinearLayout) rootView, ivArrow, llHeader, tvTitle, vPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
