/*
 * Binds the sbp_replenish_fragment layout, a LinearLayout screen holding a toolbar, titles, two
 * bank rows each with an icon and a title, an amount field inside its wrapper, a button container
 * and an included placeholder. inflate creates the layout and passes its root to bind, which looks
 * up each child id in turn and hands everything to the private constructor. The placeholder is
 * bound by delegating to SbpReplenishPlaceholderBinding.bind, so this binding owns a nested
 * binding rather than a plain view. Any missing child aborts binding with a NullPointerException
 * naming that id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class SbpReplenishFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout claimFieldContainer;

  @NonNull
  public final NestedScrollView claimScroll;

  /**
   * This is the same object as rootView, because bind assigns the root itself here, so the root
   * also serves as a named field.
   */
  @NonNull
  public final LinearLayout fragmentRoot;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout sbpChooseBank;

  @NonNull
  public final ImageView sbpChooseBankIcon;

  @NonNull
  public final BodyText sbpChooseBankTitle;

  /**
   * The home-bank icon and title are bound from ids whose names differ from these field names.
   * Search the layout by the id used in bind, not by the field name.
   */
  @NonNull
  public final ImageView sbpHomeBankIcon;

  @NonNull
  public final BodyText sbpHomeBankTitle;

  @NonNull
  public final ClearableEditTextLight sbpReplenishAmount;

  @NonNull
  public final TextInputLayout sbpReplenishAmountWrap;

  @NonNull
  public final BrandButton sbpReplenishButton;

  @NonNull
  public final LinearLayout sbpReplenishButtonContainer;

  /**
   * Nested binding for the included placeholder layout. Reach its views through this object; its
   * root is the included view itself.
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
      @NonNull LinearLayout fragmentRoot, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout sbpChooseBank, @NonNull ImageView sbpChooseBankIcon,
      @NonNull BodyText sbpChooseBankTitle, @NonNull ImageView sbpHomeBankIcon,
      @NonNull BodyText sbpHomeBankTitle, @NonNull ClearableEditTextLight sbpReplenishAmount,
      @NonNull TextInputLayout sbpReplenishAmountWrap, @NonNull BrandButton sbpReplenishButton,
      @NonNull LinearLayout sbpReplenishButtonContainer,
      @NonNull SbpReplenishPlaceholderBinding sbpReplenishPlaceholder,
      @NonNull BodyText sbpReplenishSubtitle, @NonNull HeaderText sbpReplenishTitle,
      @NonNull ProgressToolbar toolbarSbpReplenish) {
    this.rootView = rootView;
    this.claimFieldContainer = claimFieldContainer;
    this.claimScroll = claimScroll;
    this.fragmentRoot = fragmentRoot;
    this.imageView3 = imageView3;
    this.sbpChooseBank = sbpChooseBank;
    this.sbpChooseBankIcon = sbpChooseBankIcon;
    this.sbpChooseBankTitle = sbpChooseBankTitle;
    this.sbpHomeBankIcon = sbpHomeBankIcon;
    this.sbpHomeBankTitle = sbpHomeBankTitle;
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
    // Shortcut with no parent: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater, because inflating with attach set would
    // return the parent. Attaching is done with addView so that bind always receives the layout
    // root itself.
    View root = inflater.inflate(R.layout.sbp_replenish_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and each sets id first, so the exception reports the first absent view.
    // For example, if claimScroll is missing, claimFieldContainer has already passed and id holds
    // claimScroll's id.
    missingId: {
      id = R.id.claimFieldContainer;
      LinearLayout claimFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimFieldContainer == null) {
        break missingId;
      }

      id = R.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so this field needs no id check and cannot cause
      // a break.
      LinearLayout fragmentRoot = (LinearLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.sbpChooseBank;
      ConstraintLayout sbpChooseBank = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBank == null) {
        break missingId;
      }

      id = R.id.sbpChooseBankIcon;
      ImageView sbpChooseBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBankIcon == null) {
        break missingId;
      }

      id = R.id.sbpChooseBankTitle;
      BodyText sbpChooseBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpChooseBankTitle == null) {
        break missingId;
      }

      id = R.id.sbpQiwiBankIcon;
      ImageView sbpHomeBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpHomeBankIcon == null) {
        break missingId;
      }

      id = R.id.sbpQiwiBankTitle;
      BodyText sbpHomeBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpHomeBankTitle == null) {
        break missingId;
      }

      id = R.id.sbp_replenish_amount;
      ClearableEditTextLight sbpReplenishAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishAmount == null) {
        break missingId;
      }

      id = R.id.sbp_replenish_amount_wrap;
      TextInputLayout sbpReplenishAmountWrap = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishAmountWrap == null) {
        break missingId;
      }

      id = R.id.sbp_replenish_button;
      BrandButton sbpReplenishButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishButton == null) {
        break missingId;
      }

      id = R.id.sbp_replenish_button_container;
      LinearLayout sbpReplenishButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishButtonContainer == null) {
        break missingId;
      }

      id = R.id.sbpReplenishPlaceholder;
      // Fetched as a plain View because the nested binding's bind decides the concrete type of its
      // root.
      View sbpReplenishPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishPlaceholder == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the included layout lacks its own
      // container, the exception thrown there names that inner id, and this method's own exception
      // is never reached.
      SbpReplenishPlaceholderBinding binding_sbpReplenishPlaceholder = SbpReplenishPlaceholderBinding.bind(sbpReplenishPlaceholder);

      id = R.id.sbpReplenishSubtitle;
      BodyText sbpReplenishSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishSubtitle == null) {
        break missingId;
      }

      id = R.id.sbpReplenishTitle;
      HeaderText sbpReplenishTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishTitle == null) {
        break missingId;
      }

      id = R.id.toolbarSbpReplenish;
      ProgressToolbar toolbarSbpReplenish = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSbpReplenish == null) {
        break missingId;
      }

      return new SbpReplenishFragmentBinding((LinearLayout) rootView, claimFieldContainer,
          claimScroll, fragmentRoot, imageView3, sbpChooseBank, sbpChooseBankIcon,
          sbpChooseBankTitle, sbpHomeBankIcon, sbpHomeBankTitle, sbpReplenishAmount,
          sbpReplenishAmountWrap, sbpReplenishButton, sbpReplenishButtonContainer,
          binding_sbpReplenishPlaceholder, sbpReplenishSubtitle, sbpReplenishTitle,
          toolbarSbpReplenish);
    }
    // Reachable only by a break, so id is the first absent view; getResourceName gives its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
