/*
 * Gives typed access to the item_create_step layout: inflate builds the view tree and passes its
 * root to bind, which looks up each required child and returns a binding holding them, or throws
 * naming the first child it could not find.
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

public final class CreateStepItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCreateStep;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final FrameLayout container;

  private CreateStepItemBinding(@NonNull FrameLayout rootView, @NonNull EditText etCreateStep,
      @NonNull AppCompatImageView ivAdd, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.etCreateStep = etCreateStep;
    this.ivAdd = ivAdd;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent; when
    // attachToParent is true the root is added afterward, so the binding wraps the item either
    // way.
    View root = inflater.inflate(R.layout.item_create_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateStepItemBinding bind(@NonNull View rootView) {
    // Any required child that is missing jumps to the error below.
    int id;
    missingId: {
      id = R.id.etCreateStep;
      EditText etCreateStep = ViewBindings.findChildViewById(rootView, id);
      if (etCreateStep == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup or null check; a root that is not a
      // FrameLayout fails this cast.
      FrameLayout container = (FrameLayout) rootView;

      return new CreateStepItemBinding((FrameLayout) rootView, etCreateStep, ivAdd, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
