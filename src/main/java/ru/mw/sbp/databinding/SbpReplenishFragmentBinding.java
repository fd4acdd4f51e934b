/*
 * Gives typed access to the views of the sbp_replenish_fragment layout: an amount field with its
 * wrapper, a button and its container, bank-choice images and titles, header texts, a toolbar, and
 * a nested placeholder with its own binding. inflate creates the tree and calls bind. bind looks
 * up sixteen descendants in a fixed order and takes the root itself as contentLayout. It passes
 * the placeholder's view to SbpReplenishPlaceholderBinding.bind so that the inner container is
 * checked too. The result is an immutable holder; a missing view makes bind throw instead of
 * returning a partial binding.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

import sbp.R2;

public final class SbpReplenishFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout claimFieldContainer;

  @NonNull
  public final NestedScrollView claimScroll;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout sbpChooseBank;

  @NonNull
  public final ImageView sbpChooseBankIcon;

  @NonNull
  public final BodyText sbpChooseBankTitle;

  @NonNull
  public final ImageView sbpQiwiBankIcon;

  @NonNull
  public final BodyText sbpQiwiBankTitle;

  @NonNull
  public final ClearableEditTextLight sbpReplenishAmount;

  @NonNull
  public final TextInputLayout sbpReplenishAmountWrap;

  @NonNull
  public final BrandButton sbpReplenishButton;

  @NonNull
  public final LinearLayout sbpReplenishButtonContainer;

  /**
   * Not a view but a nested binding: reach the placeholder's root through its getRoot and its
   * inner LinearLayout through container.
   */
  @NonNull
  public final SbpReplenishPlaceholderBinding sbpReplenishPlaceholder;

  @NonNull
  public final BodyText sbpReplenishSubtitle;

  @NonNull
  public final HeaderText sbpReplenishTitle;

  @NonNull
  public final ProgressToolbar toolbarSbpReplenish;

  private SbpReplenishFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout claimFieldContainer, @NonNull NestedScrollView claimScroll,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout sbpChooseBank, @NonNull ImageView sbpChooseBankIcon,
      @NonNull BodyText sbpChooseBankTitle, @NonNull ImageView sbpQiwiBankIcon,
      @NonNull BodyText sbpQiwiBankTitle, @NonNull ClearableEditTextLight sbpReplenishAmount,
      @NonNull TextInputLayout sbpReplenishAmountWrap, @NonNull BrandButton sbpReplenishButton,
      @NonNull LinearLayout sbpReplenishButtonContainer,
      @NonNull SbpReplenishPlaceholderBinding sbpReplenishPlaceholder,
      @NonNull BodyText sbpReplenishSubtitle, @NonNull HeaderText sbpReplenishTitle,
      @NonNull ProgressToolbar toolbarSbpReplenish) {
    this.rootView = rootView;
    this.claimFieldContainer = claimFieldContainer;
    this.claimScroll = claimScroll;
    this.contentLayout = contentLayout;
    this.imageView3 = imageView3;
    this.sbpChooseBank = sbpChooseBank;
    this.sbpChooseBankIcon = sbpChooseBankIcon;
    this.sbpChooseBankTitle = sbpChooseBankTitle;
    this.sbpQiwiBankIcon = sbpQiwiBankIcon;
    this.sbpQiwiBankTitle = sbpQiwiBankTitle;
    this.sbpReplenishAmount = sbpReplenishAmount;
    this.sbpReplenishAmountWrap = sbpReplenishAmountWrap;
    this.sbpReplenishButton = sbpReplenishButton;
    this.sbpReplenishButtonContainer = sbpReplenishButtonContainer;
    this.sbpReplenishPlaceholder = sbpReplenishPlaceholder;
    this.sbpReplenishSubtitle = sbpReplenishSubtitle;
    this.sbpReplenishTitle = sbpReplenishTitle;
    this.toolbarSbpReplenish = toolbarSbpReplenish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params without adding it. The manual addView then attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(R2.layout.sbp_replenish_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this block with id set to the id just searched. Checks
    // follow the order below, so the first absent view in that order is the one reported.
    missingId: {
      id = R2.id.claimFieldContainer;
      LinearLayout claimFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimFieldContainer == null) {
        break missingId;
      }

      id = R2.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      // The root is cast here, after two lookups have already run. A root that is not a
      // LinearLayout passes them and then fails with ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R2.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R2.id.sbpChooseBank;
      ConstraintLayout sbpChooseBank = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBank == null) {
        break missingId;
      }

      id = R2.id.sbpChooseBankIcon;
      ImageView sbpChooseBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBankIcon == null) {
        break missingId;
      }

      id = R2.id.sbpChooseBankTitle;
      BodyText sbpChooseBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBankTitle == null) {
        break missingId;
      }

      id = R2.id.sbpQiwiBankIcon;
      ImageView sbpQiwiBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpQiwiBankIcon == null) {
        break missingId;
      }

      id = R2.id.sbpQiwiBankTitle;
      BodyText sbpQiwiBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpQiwiBankTitle == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case: the field sbpReplenishAmount comes from
      // sbp_replenish_amount. Search the layout by the id used here, not by the field name.
      id = R2.id.sbp_replenish_amount;
      ClearableEditTextLight sbpReplenishAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishAmount == null) {
        break missingId;
      }

      id = R2.id.sbp_replenish_amount_wrap;
      TextInputLayout sbpReplenishAmountWrap = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishAmountWrap == null) {
        break missingId;
      }

      id = R2.id.sbp_replenish_button;
      BrandButton sbpReplenishButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishButton == null) {
        break missingId;
      }

      id = R2.id.sbp_replenish_button_container;
      LinearLayout sbpReplenishButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishButtonContainer == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishPlaceholder;
      // Fetched as a plain View because only the nested bind below needs its concrete type.
      View sbpReplenishPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishPlaceholder == null) {
        break missingId;
      }
      // The nested bind casts this view to FrameLayout and checks its container child. If that
      // child is absent, it throws its own missing-view error naming the inner id. The id still
      // held here is not used for that error.
      SbpReplenishPlaceholderBinding binding_sbpReplenishPlaceholder = SbpReplenishPlaceholderBinding.bind(sbpReplenishPlaceholder);

      id = R2.id.sbpReplenishSubtitle;
      BodyText sbpReplenishSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishSubtitle == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishTitle;
      HeaderText sbpReplenishTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishTitle == null) {
        break missingId;
      }

      id = R2.id.toolbarSbpReplenish;
      ProgressToolbar toolbarSbpReplenish = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSbpReplenish == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as contentLayout; the placeholder is passed as its
      // binding, not as the looked-up view.
      return new SbpReplenishFragmentBinding((LinearLayout) rootView, claimFieldContainer, claimScroll, contentLayout, imageView3,
          sbpChooseBank, sbpChooseBankIcon, sbpChooseBankTitle, sbpQiwiBankIcon, sbpQiwiBankTitle, sbpReplenishAmount, sbpReplenishAmountWrap,
          sbpReplenishButton, sbpReplenishButtonContainer, binding_sbpReplenishPlaceholder, sbpReplenishSubtitle, sbpReplenishTitle, toolbarSbpReplenish);
    }
    // Reached only through a break; the message carries the full resource name of the first view
    // in lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
