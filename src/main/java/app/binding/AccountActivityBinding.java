package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnetra.ixtavio.R;
import com.ixnetra.ixtavio.utils.views.CustomButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the activity_account layout.
 */
public final class AccountActivityBinding implements ViewBinding {
  // Root view of the layout
  @NonNull
  private final FrameLayout root;

  // A reference to this view with the id "btnPremium"
  @NonNull
  public final CustomButton btnPremium;

  // A reference to this view with the id "llInAFreeVersion"
  @NonNull
  public final LinearLayout llInAFreeVersion;

  // A reference to this view with the id "llLoading"
  @NonNull
  public final FrameLayout llLoading;

  // A reference to this view with the id "llPremiumBenefits"
  @NonNull
  public final LinearLayout llPremiumBenefits;

  // A reference to this view with the id "llYourSubs"
  @NonNull
  public final LinearLayout llYourSubs;

  // A reference to this view with the id "toolbar" which refers to another layout
  @NonNull
  public final ToolbarBinding toolbar;

  // A reference to this view with the id "tvBasicBenifit"
  @NonNull
  public final TextView tvBasicBenefit;

  // A reference to this view with the id "tvMonth"
  @NonNull
  public final TextView tvMonth;

  // A reference to this view with the id "tvNextBilling"
  @NonNull
  public final TextView tvNextBilling;

  // A reference to this view with the id "tvPlan"
  @NonNull
  public final TextView tvPlan;

  // A reference to this view with the id "tvRefresh"
  @NonNull
  public final TextView tvRefresh;

  private AccountActivityBinding(@NonNull FrameLayout root, @NonNull CustomButton btnPremium,
      @NonNull LinearLayout llInAFreeVersion, @NonNull FrameLayout llLoading,
      @NonNull LinearLayout llPremiumBenefits, @NonNull LinearLayout llYourSubs,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvBasicBenefit, @NonNull TextView tvMonth,
      @NonNull TextView tvNextBilling, @NonNull TextView tvPlan, @NonNull TextView tvRefresh) {
    this.root = root;
    this.btnPremium = btnPremium;
    this.llInAFreeVersion = llInAFreeVersion;
    this.llLoading = llLoading;
    this.llPremiumBenefits = llPremiumBenefits;
    this.llYourSubs = llYourSubs;
    this.toolbar = toolbar;
    this.tvBasicBenefit = tvBasicBenefit;
    this.tvMonth = tvMonth;
    this.tvNextBilling = tvNextBilling;
    this.tvPlan = tvPlan;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout attributes then have no parent to
   * build params from.
   */
  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eleven child ids in the order below, and the first null one is reported by name. The
   * root is cast to FrameLayout only at the constructor call, after every child was found.
   */
  @NonNull
  public static AccountActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnPremium;
      CustomButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.llInAFreeVersion;
      LinearLayout llInAFreeVersion = ViewBindings.findChildViewById(rootView, id);
      if (llInAFreeVersion == null) {
        break missingId;
      }

      // llLoading is cast to FrameLayout, so the layout must declare it as one.
      id = R.id.llLoading;
      FrameLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llPremiumBenefits;
      LinearLayout llPremiumBenefits = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumBenefits == null) {
        break missingId;
      }

      id = R.id.llYourSubs;
      LinearLayout llYourSubs = ViewBindings.findChildViewById(rootView, id);
      if (llYourSubs == null) {
        break missingId;
      }

      // The toolbar id refers to another layout. It is fetched as a plain View and wrapped by
      // ToolbarBinding.bind before the remaining lookups run.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The id is spelled tvBasicBenifit while the field is tvBasicBenefit. The lookup must use
      // the id as written.
      id = R.id.tvBasicBenifit;
      TextView tvBasicBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicBenefit == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNextBilling;
      TextView tvNextBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBilling == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // A root that is not a FrameLayout surfaces here as a ClassCastException, only after all
      // children were found.
      return new AccountActivityBinding((FrameLayout) rootView, btnPremium, llInAFreeVersion,
          llLoading, llPremiumBenefits, llYourSubs, binding_toolbar, tvBasicBenefit, tvMonth,
          tvNextBilling, tvPlan, tvRefresh);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
