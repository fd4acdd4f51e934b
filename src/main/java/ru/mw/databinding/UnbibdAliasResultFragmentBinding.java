/*
 * Binds the nine child views of a constraint-layout result screen: a close icon, a cancel link,
 * two buttons, two linear containers, and an icon, title and body for the result. inflate builds
 * the layout and passes it to bind. bind finds each view in a fixed order and either returns a
 * binding holding all nine or throws, naming the first id not found. The fields are final and set
 * once, so a binding stays tied to the one view tree it was created from.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class UnbibdAliasResultFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeCrossIcon;

  /**
   * The field names here differ from their layout ids. When a layout id is renamed, the matching
   * lookup in bind is what must change.
   */
  @NonNull
  public final LinkText cancelLink;

  /**
   * The two goto-card buttons are different widget classes, so each cast in bind has to match the
   * class declared in the layout.
   */
  @NonNull
  public final SimpleButton gotoCardAfterErrorButton;

  @NonNull
  public final BrandButton gotoCardAfterSuccessButton;

  @NonNull
  public final LinearLayout aliasContainer;

  @NonNull
  public final LinearLayout aliasStatus;

  @NonNull
  public final BodyText resultBody;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final HeaderText resultTitle;

  private UnbibdAliasResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeCrossIcon, @NonNull LinkText cancelLink,
      @NonNull SimpleButton gotoCardAfterErrorButton,
      @NonNull BrandButton gotoCardAfterSuccessButton, @NonNull LinearLayout aliasContainer,
      @NonNull LinearLayout aliasStatus, @NonNull BodyText resultBody,
      @NonNull ImageView resultIcon, @NonNull HeaderText resultTitle) {
    this.rootView = rootView;
    this.closeCrossIcon = closeCrossIcon;
    this.cancelLink = cancelLink;
    this.gotoCardAfterErrorButton = gotoCardAfterErrorButton;
    this.gotoCardAfterSuccessButton = gotoCardAfterSuccessButton;
    this.aliasContainer = aliasContainer;
    this.aliasStatus = aliasStatus;
    this.resultBody = resultBody;
    this.resultIcon = resultIcon;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnbibdAliasResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbibdAliasResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.unbibd_alias_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbibdAliasResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out of this block on null, so the code after
    // the block knows which view failed. Example: if the first five views are found and
    // aliasStatus is not, id holds aliasStatus's id at the break, the message carries its resource
    // name, and the last three views are never looked up.
    missingId: {
      // This id is also bound by UnbindAliasFragmentBinding. Each binding searches only under its
      // own root, so the two do not clash.
      id = R.id.unbind_alias_close_cross;
      ImageView closeCrossIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.unbind_alias_close_cross);
      if (closeCrossIcon == null) {
        break missingId;
      }

      id = R.id.unbind_btn_visa_alias_cancel;
      // LinkText, SimpleButton, BrandButton, BodyText and HeaderText come from a UI widget
      // library. Each cast throws ClassCastException if the layout declares a different class for
      // the id.
      LinkText cancelLink = (LinkText) ViewBindings.findChildViewById(rootView, R.id.unbind_btn_visa_alias_cancel);
      if (cancelLink == null) {
        break missingId;
      }

      id = R.id.unbind_btn_visa_alias_goto_card_after_error;
      SimpleButton gotoCardAfterErrorButton = (SimpleButton) ViewBindings.findChildViewById(rootView, R.id.unbind_btn_visa_alias_goto_card_after_error);
      if (gotoCardAfterErrorButton == null) {
        break missingId;
      }

      id = R.id.unbind_btn_visa_alias_goto_card_after_success;
      BrandButton gotoCardAfterSuccessButton = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.unbind_btn_visa_alias_goto_card_after_success);
      if (gotoCardAfterSuccessButton == null) {
        break missingId;
      }

      id = R.id.unbind_visa_alias_container;
      LinearLayout aliasContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.unbind_visa_alias_container);
      if (aliasContainer == null) {
        break missingId;
      }

      id = R.id.unbind_visa_alias_status;
      LinearLayout aliasStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.unbind_visa_alias_status);
      if (aliasStatus == null) {
        break missingId;
      }

      id = R.id.visa_unbind_result_body;
      BodyText resultBody = (BodyText) ViewBindings.findChildViewById(rootView, R.id.visa_unbind_result_body);
      if (resultBody == null) {
        break missingId;
      }

      id = R.id.visa_unbind_result_icon;
      ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.visa_unbind_result_icon);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.visa_unbind_result_title;
      HeaderText resultTitle = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.visa_unbind_result_title);
      if (resultTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout shows up only after all
      // children were found.
      return new UnbibdAliasResultFragmentBinding((ConstraintLayout) rootView, closeCrossIcon,
          cancelLink, gotoCardAfterErrorButton, gotoCardAfterSuccessButton, aliasContainer,
          aliasStatus, resultBody, resultIcon, resultTitle);
    }
    // Reached only through a break, so the message names the first missing view, not every missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
