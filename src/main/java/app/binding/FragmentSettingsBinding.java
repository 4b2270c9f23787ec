/*
 * Binds the settings fragment layout, a LinearLayout root with rows for color, data, privacy,
 * rating, week start, 24-hour format, review and account, three social icons, a 24-hour switch, a
 * version label and a header. inflate builds the tree and passes it to bind, which looks up
 * sixteen children in alphabetical id-name order, wrapping the toolbar in a nested
 * WeeklyHeaderBinding, and builds the binding only when every lookup succeeds. The first missing
 * id ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout colorLayout;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final AppCompatImageView facebookIcon;

  @NonNull
  public final AppCompatImageView instagramIcon;

  @NonNull
  public final AppCompatImageView twitterIcon;

  @NonNull
  public final FrameLayout privacyLayout;

  @NonNull
  public final FrameLayout rateLayout;

  @NonNull
  public final FrameLayout startWeekLayout;

  @NonNull
  public final TextView startWeekText;

  /**
   * A nested binding for the header, built from the view with id toolbar, rather than that view
   * itself.
   */
  @NonNull
  public final WeeklyHeaderBinding toolbar;

  /**
   * Typed as the framework Switch, so the switchUse24 view must be that class or a subclass for
   * the lookup's cast to succeed.
   */
  @NonNull
  public final Switch use24Switch;

  @NonNull
  public final FrameLayout use24HourLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final FrameLayout writeReviewLayout;

  /**
   * Unlike the other rows this is a LinearLayout; bind casts the flYourAccount view to that type.
   */
  @NonNull
  public final LinearLayout yourAccountLayout;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout colorLayout, @NonNull TextView colorText,
      @NonNull FrameLayout dataLayout,
      @NonNull AppCompatImageView facebookIcon, @NonNull AppCompatImageView instagramIcon,
      @NonNull AppCompatImageView twitterIcon,
      @NonNull FrameLayout privacyLayout, @NonNull FrameLayout rateLayout,
      @NonNull FrameLayout startWeekLayout, @NonNull TextView startWeekText,
      @NonNull WeeklyHeaderBinding toolbar, @NonNull Switch use24Switch,
      @NonNull FrameLayout use24HourLayout, @NonNull TextView versionText,
      @NonNull FrameLayout writeReviewLayout, @NonNull LinearLayout yourAccountLayout) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.colorText = colorText;
    this.dataLayout = dataLayout;
    this.facebookIcon = facebookIcon;
    this.instagramIcon = instagramIcon;
    this.twitterIcon = twitterIcon;
    this.privacyLayout = privacyLayout;
    this.rateLayout = rateLayout;
    this.startWeekLayout = startWeekLayout;
    this.startWeekText = startWeekText;
    this.toolbar = toolbar;
    this.use24Switch = use24Switch;
    this.use24HourLayout = use24HourLayout;
    this.versionText = versionText;
    this.writeReviewLayout = writeReviewLayout;
    this.yourAccountLayout = yourAccountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; parent must
    // be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The order of checks decides which id is reported: with both flRate and tvVersion missing,
    // the block is left at flRate with id still holding it, and tvVersion is never looked up.
    missingId: {
      id = R.id.flColor;
      FrameLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.flData;
      FrameLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.flPrivacy;
      FrameLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.flRate;
      FrameLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.flStartWeek;
      FrameLayout startWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (startWeekLayout == null) {
        break missingId;
      }

      id = R.id.flUse24HourFormat;
      FrameLayout use24HourLayout = ViewBindings.findChildViewById(rootView, id);
      if (use24HourLayout == null) {
        break missingId;
      }

      id = R.id.flWriteReview;
      FrameLayout writeReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewLayout == null) {
        break missingId;
      }

      id = R.id.flYourAccount;
      // The generic result is cast to LinearLayout at this assignment, so a view of another type
      // throws ClassCastException instead of reaching the missing-id path.
      LinearLayout yourAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountLayout == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      AppCompatImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      AppCompatImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.ivTwitter;
      AppCompatImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.switchUse24;
      Switch use24Switch = ViewBindings.findChildViewById(rootView, id);
      if (use24Switch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the binding keeps a WeeklyHeaderBinding, not the view,
      // for the toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvColor, tvStartWeek and tvVersion are checked, so any exception from the
      // nested bind propagates first and those ids are not reported.
      WeeklyHeaderBinding binding_toolbar = WeeklyHeaderBinding.bind(toolbar);

      id = R.id.tvColor;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.tvStartWeek;
      TextView startWeekText = ViewBindings.findChildViewById(rootView, id);
      if (startWeekText == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The argument order follows the constructor, not the lookup order; colorText comes second
      // here though it was found after the toolbar.
      return new FragmentSettingsBinding((LinearLayout) rootView, colorLayout, colorText,
          dataLayout, facebookIcon, instagramIcon, twitterIcon, privacyLayout, rateLayout,
          startWeekLayout, startWeekText, binding_toolbar, use24Switch, use24HourLayout,
          versionText, writeReviewLayout, yourAccountLayout);
    }
    // Reached only through a break; id names the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
