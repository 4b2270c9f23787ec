/*
 * Binds the item_timezone layout: inflate builds the tree and passes its root to bind. bind finds
 * the two required AppCompatTextView children by id and wraps them with the root FrameLayout, or
 * throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatTextView timeZoneDescText;

  @NonNull
  public final AppCompatTextView timeZoneText;

  /**
   * Takes the description before the time zone text, while bind finds tvTimeZone first; both share
   * a type, so swapped arguments would compile and bind each field to the other's view.
   */
  private ItemTimezoneBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView timeZoneDescText, @NonNull AppCompatTextView timeZoneText) {
    this.root = rootView;
    this.timeZoneDescText = timeZoneDescText;
    this.timeZoneText = timeZoneText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root; attaching via addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvTimeZone;
      AppCompatTextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneText == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneDesc;
      AppCompatTextView timeZoneDescText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneDescText == null) {
        break missingId;
      }

      return new ItemTimezoneBinding((FrameLayout) rootView, timeZoneDescText, timeZoneText);
    }
    // Only a break reaches here; if tvTimeZone is found but tvTimeZoneDesc is not, id holds
    // R.id.tvTimeZoneDesc and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
