/*
 * Gives typed access to the item_step layout's root FrameLayout, its EditText and an image.
 * inflate builds the tree and bind checks both children, returning a binding or throwing for the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class StepItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etStep;

  @NonNull
  public final AppCompatImageView ivComp;

  private StepItemBinding(@NonNull FrameLayout rootView, @NonNull EditText etStep,
      @NonNull AppCompatImageView ivComp) {
    this.rootView = rootView;
    this.etStep = etStep;
    this.ivComp = ivComp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent's layout params apply; attachToParent decides
    // separately whether the root is added.
    View root = inflater.inflate(R.layout.item_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepItemBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    // No container field is kept here, so getRoot is the only way to the root; only etStep and
    // ivComp are looked up, and on a break id names whichever is missing.
    missingId: {
      id = R.id.etStep;
      EditText etStep = ViewBindings.findChildViewById(rootView, id);
      if (etStep == null) {
        break missingId;
      }

      id = R.id.ivComp;
      AppCompatImageView ivComp = ViewBindings.findChildViewById(rootView, id);
      if (ivComp == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another type fails here with ClassCastException.
      return new StepItemBinding((FrameLayout) rootView, etStep, ivComp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
