/*
 * Data-binding holder for the terms_footer layout, exposing 29 views as public final fields. These
 * include payment method lists and placeholders, card containers, the amount input, commission and
 * limit blocks, totals, the pay button and the footer root. The concrete subclass resolves each
 * view from a mapped array and passes it through the long protected constructor. Static inflate
 * and bind methods mirror the other binding classes: inflate goes through
 * ViewDataBinding.inflateInternal with R.layout.terms_footer, and bind goes through the base class
 * bind for that layout id. Nothing here observes data, so fields only give typed access to views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import ru.mw.sinaprender.ui.AttachedKnownLinearLayout;
import ru.mw.widget.EditTextWithErrorFix;

public abstract class TermsFooterBinding extends ViewDataBinding {
  /**
   * Typed as EditTextWithErrorFix, so callers reach that widget's own methods without a cast.
   */
  @NonNull
  public final EditTextWithErrorFix amount;

  @NonNull
  public final LinearLayout cardsDataContainer;

  @NonNull
  public final TextView cardsDataHeader;

  @NonNull
  public final FrameLayout commission;

  @NonNull
  public final ProgressBar commissionPlaceholder;

  @NonNull
  public final FrameLayout commissionWarning;

  /**
   * Typed as BodyText rather than TextView, so that class's methods are available directly.
   */
  @NonNull
  public final BodyText commissionWarningText;

  @NonNull
  public final FrameLayout currencyChooseContainer;

  @NonNull
  public final FrameLayout limitWarning;

  @NonNull
  public final FrameLayout linkedCardContainer;

  @NonNull
  public final Button payButton;

  @NonNull
  public final LinearLayout payButtonAndOfferContainer;

  @NonNull
  public final FrameLayout payContainer;

  @NonNull
  public final LinearLayout paymentMethodCard;

  @NonNull
  public final ProgressBar paymentMethodsContainerPlaceHolder;

  @NonNull
  public final TextView paymentMethodsHeader;

  @NonNull
  public final LinearLayout paymentMethodsList;

  @NonNull
  public final FrameLayout paymentMethodsListContainer;

  /**
   * An AppCompatTextView, unlike the plain TextView fields around it.
   */
  @NonNull
  public final AppCompatTextView paymentOfferText;

  @NonNull
  public final LinearLayout preIdentificationContainer;

  @NonNull
  public final TextView preIdentificationText;

  /**
   * Typed reference to the layout's root view, filled from slot 0 of the mapped array; its name
   * matches the constructor's View parameter, so inside the constructor this.root and root differ.
   */
  @NonNull
  public final AttachedKnownLinearLayout root;

  /**
   * Held as a plain View, so only View methods apply without a cast; the same holds for
   * termsTopFooter and totalAmountDivider.
   */
  @NonNull
  public final View termsFooterMargin;

  @NonNull
  public final View termsTopFooter;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final FrameLayout totalAmountContainer;

  @NonNull
  public final View totalAmountDivider;

  @NonNull
  public final TextView totalDescription;

  @NonNull
  public final FrameLayout unlinkedCardContainer;

  /**
   * Parameters follow the alphabetical order of the fields, not the slot order of the mapped
   * array, so the subclass must match each slot to the right parameter; adding a view means
   * changing the fields, this list and the subclass call together.
   */
  protected TermsFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithErrorFix amount, LinearLayout cardsDataContainer, TextView cardsDataHeader,
      FrameLayout commission, ProgressBar commissionPlaceholder, FrameLayout commissionWarning,
      BodyText commissionWarningText, FrameLayout currencyChooseContainer,
      FrameLayout limitWarning, FrameLayout linkedCardContainer, Button payButton,
      LinearLayout payButtonAndOfferContainer, FrameLayout payContainer,
      LinearLayout paymentMethodCard, ProgressBar paymentMethodsContainerPlaceHolder,
      TextView paymentMethodsHeader, LinearLayout paymentMethodsList,
      FrameLayout paymentMethodsListContainer, AppCompatTextView paymentOfferText,
      LinearLayout preIdentificationContainer, TextView preIdentificationText,
      AttachedKnownLinearLayout root, View termsFooterMargin, View termsTopFooter,
      TextView totalAmount, FrameLayout totalAmountContainer, View totalAmountDivider,
      TextView totalDescription, FrameLayout unlinkedCardContainer) {
    // The base class keeps _root as its own root and uses _localFieldCount to size field
    // observation.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.cardsDataContainer = cardsDataContainer;
    this.cardsDataHeader = cardsDataHeader;
    this.commission = commission;
    this.commissionPlaceholder = commissionPlaceholder;
    this.commissionWarning = commissionWarning;
    this.commissionWarningText = commissionWarningText;
    this.currencyChooseContainer = currencyChooseContainer;
    this.limitWarning = limitWarning;
    this.linkedCardContainer = linkedCardContainer;
    this.payButton = payButton;
    this.payButtonAndOfferContainer = payButtonAndOfferContainer;
    this.payContainer = payContainer;
    this.paymentMethodCard = paymentMethodCard;
    this.paymentMethodsContainerPlaceHolder = paymentMethodsContainerPlaceHolder;
    this.paymentMethodsHeader = paymentMethodsHeader;
    this.paymentMethodsList = paymentMethodsList;
    this.paymentMethodsListContainer = paymentMethodsListContainer;
    this.paymentOfferText = paymentOfferText;
    this.preIdentificationContainer = preIdentificationContainer;
    this.preIdentificationText = preIdentificationText;
    this.root = root;
    this.termsFooterMargin = termsFooterMargin;
    this.termsTopFooter = termsTopFooter;
    this.totalAmount = totalAmount;
    this.totalAmountContainer = totalAmountContainer;
    this.totalAmountDivider = totalAmountDivider;
    this.totalDescription = totalDescription;
    this.unlinkedCardContainer = unlinkedCardContainer;
  }

  @NonNull
  public static TermsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TermsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.terms_footer under root and returns the binding for the
    // new tree; with attachToRoot false the tree stays detached but uses root for layout params.
    return ViewDataBinding.<TermsFooterBinding>inflateInternal(inflater, R.layout.terms_footer, root, attachToRoot, component);
  }

  @NonNull
  public static TermsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TermsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned tree is detached and has no parent layout params.
    return ViewDataBinding.<TermsFooterBinding>inflateInternal(inflater, R.layout.terms_footer, null, false, component);
  }

  @Deprecated
  public static TermsFooterBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id on view; the cast holds because the id
    // is always R.layout.terms_footer.
    return (TermsFooterBinding)bind(component, view, R.layout.terms_footer);
  }

  public static TermsFooterBinding bind(@NonNull View view) {
    // Same as bindWithComponent with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
