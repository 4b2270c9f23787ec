/*
 * Binds the activity_main layout: a CoordinatorLayout root holding a BottomNavigationView, a
 * ViewPager2, an image view, a TextView and five LinearLayouts, all kept as final fields. Both
 * inflate overloads funnel into bind, which resolves the nine children by id in declaration order.
 * An instance exists only when every child was found. Otherwise bind throws a NullPointerException
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnetra.ixtavio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Private and returned through getRoot with its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bnvMain;

  @NonNull
  public final AppCompatImageView ivCompMenu;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final TextView tvCompMenu;

  @NonNull
  public final ViewPager2 vpMain;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bnvMain, @NonNull AppCompatImageView ivCompMenu,
      @NonNull LinearLayout llComplete, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llMenu, @NonNull LinearLayout llMove,
      @NonNull TextView tvCompMenu, @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.ivCompMenu = ivCompMenu;
    this.llComplete = llComplete;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llMenu = llMenu;
    this.llMove = llMove;
    this.tvCompMenu = tvCompMenu;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached makes the call return the layout's own root rather than parent; the
   * explicit addView then attaches it when asked, which requires parent to be non-null.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, the error path knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.bnvMain;
      BottomNavigationView bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      id = R.id.ivCompMenu;
      AppCompatImageView ivCompMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCompMenu == null) {
        break missingId;
      }

      id = R.id.llComplete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.tvCompMenu;
      TextView tvCompMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvCompMenu == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Assumes the layout's root is a CoordinatorLayout; another root type throws
      // ClassCastException here.
      return new MainActivityBinding((CoordinatorLayout) rootView, bnvMain, ivCompMenu, llComplete,
          llDelete, llEdit, llMenu, llMove, tvCompMenu, vpMain);
    }
    // For example, if llEdit cannot be found, id is R.id.llEdit, llMenu, llMove, tvCompMenu and
    // vpMain are skipped, and getResourceName turns the id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
