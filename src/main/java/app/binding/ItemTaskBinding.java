/*
 * Binds the item_task layout to typed final fields: text views, image views, layouts and a nested
 * PriorityItemBinding built from the child with id priority. inflate builds the tree and passes
 * its root to bind. bind looks up each child by id in a fixed order and constructs the binding, or
 * throws naming the first id not found. The root FrameLayout is exposed both through getRoot and
 * as rootFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnetra.ixtavio.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatImageView checkSelectIcon;

  @NonNull
  public final AppCompatImageView compIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout container1Layout;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView parentIcon;

  @NonNull
  public final LinearLayout parentNameLayout;

  @NonNull
  public final TextView parentNameText;

  /**
   * Created by PriorityItemBinding.bind from the view with id priority, so views inside it are
   * reached through this nested binding rather than through fields here.
   */
  @NonNull
  public final PriorityItemBinding priorityBinding;

  @NonNull
  public final AppCompatImageView repeatIcon;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Called only from bind once every lookup succeeded; several parameters share a type, so the
   * argument order there decides which view each field holds.
   */
  private ItemTaskBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView checkSelectIcon,
      @NonNull AppCompatImageView compIcon, @NonNull TextView countText,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateText,
      @NonNull LinearLayout container1Layout, @NonNull FrameLayout rootFrame,
      @NonNull TextView nameText, @NonNull AppCompatImageView parentIcon,
      @NonNull LinearLayout parentNameLayout, @NonNull TextView parentNameText,
      @NonNull PriorityItemBinding priorityBinding, @NonNull AppCompatImageView repeatIcon,
      @NonNull LinearLayout infoLayout) {
    this.root = rootView;
    this.checkSelectIcon = checkSelectIcon;
    this.compIcon = compIcon;
    this.countText = countText;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.container1Layout = container1Layout;
    this.rootFrame = rootFrame;
    this.nameText = nameText;
    this.parentIcon = parentIcon;
    this.parentNameLayout = parentNameLayout;
    this.parentNameText = parentNameText;
    this.priorityBinding = priorityBinding;
    this.repeatIcon = repeatIcon;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root returned is the layout's own; attaching, which
    // needs a non-null parent, happens below.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // findChildViewById is generic, so the declared type is applied at assignment; the view with
      // id flDate must be a LinearLayout, or this throws ClassCastException rather than breaking.
      id = R.id.flDate;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.ivCheckSelect;
      AppCompatImageView checkSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkSelectIcon == null) {
        break missingId;
      }

      id = R.id.ivComp;
      AppCompatImageView compIcon = ViewBindings.findChildViewById(rootView, id);
      if (compIcon == null) {
        break missingId;
      }

      id = R.id.ivParent;
      AppCompatImageView parentIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      AppCompatImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout container1Layout = ViewBindings.findChildViewById(rootView, id);
      if (container1Layout == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.llParentName;
      LinearLayout parentNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentNameLayout == null) {
        break missingId;
      }

      // The root is cast here, after eight lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only once those children were found.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.priority;
      // Kept as a plain View because it is only handed to PriorityItemBinding.bind; a missing
      // priority view is reported here like any other.
      View priority = ViewBindings.findChildViewById(rootView, id);
      if (priority == null) {
        break missingId;
      }
      // Runs only once the priority view exists; an exception thrown inside it propagates directly
      // and does not pass through this method's missing-id message.
      PriorityItemBinding priorityBinding = PriorityItemBinding.bind(priority);

      id = R.id.tvCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView parentNameText = ViewBindings.findChildViewById(rootView, id);
      if (parentNameText == null) {
        break missingId;
      }

      // root and rootFrame come from two casts of the same rootView, so they are one object.
      return new ItemTaskBinding((FrameLayout) rootView, checkSelectIcon, compIcon, countText,
          dateLayout, dateText, container1Layout, rootFrame, nameText, parentIcon,
          parentNameLayout, parentNameText, priorityBinding, repeatIcon, infoLayout);
    }
    // Only a break reaches here, so id names the first missing view; with tvCount and tvName both
    // absent, the message names tvCount because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
