/*
 * Holds typed references to the views of the claim_registration_address_fragment layout, where
 * registration and living address inputs each come as a TextInputLayout plus a
 * ClearableEditTextLight whose field name adds "Field". Both inflate methods end in bind, and bind
 * can also be called directly on a view tree that is already inflated. bind finds every required
 * child by id and only then calls the private constructor. As a result, every public field of a
 * returned instance is set. getRoot returns the top LinearLayout, which the caller places on
 * screen.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class ClaimRegistrationAddressFragmentBinding implements ViewBinding {
  /**
   * Always the same object as the public container field, because bind passes the root view for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreeTitlesWithSwitcher addressSameSwitch;

  @NonNull
  public final BrandButton claimProceedButton;

  @NonNull
  public final NestedScrollView claimScroll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout livingAddress;

  @NonNull
  public final ClearableEditTextLight livingAddressField;

  @NonNull
  public final TextInputLayout livingApartment;

  @NonNull
  public final ClearableEditTextLight livingApartmentField;

  @NonNull
  public final TextInputLayout registrationAddress;

  @NonNull
  public final ClearableEditTextLight registrationAddressField;

  @NonNull
  public final TextInputLayout registrationApartment;

  @NonNull
  public final ClearableEditTextLight registrationApartmentField;

  @NonNull
  public final BodyText registrationSubtitle;

  @NonNull
  public final HeaderText registrationTitle;

  @NonNull
  public final BodyText residenceSubtitle;

  @NonNull
  public final HeaderText residenceTitle;

  @NonNull
  public final ProgressToolbar toolbarClaim;

  /**
   * Found under R.id.toolbarClaimCalculatorFaq, not under an id matching this field's name.
   */
  @NonNull
  public final ImageView toolbarFaqIcon;

  private ClaimRegistrationAddressFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ThreeTitlesWithSwitcher addressSameSwitch, @NonNull BrandButton claimProceedButton,
      @NonNull NestedScrollView claimScroll, @NonNull LinearLayout container,
      @NonNull TextInputLayout livingAddress, @NonNull ClearableEditTextLight livingAddressField,
      @NonNull TextInputLayout livingApartment,
      @NonNull ClearableEditTextLight livingApartmentField,
      @NonNull TextInputLayout registrationAddress,
      @NonNull ClearableEditTextLight registrationAddressField,
      @NonNull TextInputLayout registrationApartment,
      @NonNull ClearableEditTextLight registrationApartmentField,
      @NonNull BodyText registrationSubtitle, @NonNull HeaderText registrationTitle,
      @NonNull BodyText residenceSubtitle, @NonNull HeaderText residenceTitle,
      @NonNull ProgressToolbar toolbarClaim, @NonNull ImageView toolbarFaqIcon) {
    this.rootView = rootView;
    this.addressSameSwitch = addressSameSwitch;
    this.claimProceedButton = claimProceedButton;
    this.claimScroll = claimScroll;
    this.container = container;
    this.livingAddress = livingAddress;
    this.livingAddressField = livingAddressField;
    this.livingApartment = livingApartment;
    this.livingApartmentField = livingApartmentField;
    this.registrationAddress = registrationAddress;
    this.registrationAddressField = registrationAddressField;
    this.registrationApartment = registrationApartment;
    this.registrationApartmentField = registrationApartmentField;
    this.registrationSubtitle = registrationSubtitle;
    this.registrationTitle = registrationTitle;
    this.residenceSubtitle = residenceSubtitle;
    this.residenceTitle = residenceTitle;
    this.toolbarClaim = toolbarClaim;
    this.toolbarFaqIcon = toolbarFaqIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimRegistrationAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into
    // LayoutParams, so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimRegistrationAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams; attachToRoot stays false
    // and attaching is done by addView below, so bind always sees the bare inflated root.
    View root = inflater.inflate(R.layout.claim_registration_address_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimRegistrationAddressFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and falls to the error path after it; the block ends
    // normally only through the return statement.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent, the one reported is the
      // first missing in this sequence.
      id = R.id.addressSameSwitch;
      // findChildViewById returns null when no view below the root has the id. A view with the id
      // but of another class fails with ClassCastException at this assignment instead.
      ThreeTitlesWithSwitcher addressSameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addressSameSwitch == null) {
        break missingId;
      }

      id = R.id.claim_proceed_button;
      BrandButton claimProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (claimProceedButton == null) {
        break missingId;
      }

      id = R.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a LinearLayout throws
      // ClassCastException here. Because id is not changed, this case never reaches the named-id
      // message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.livingAddress;
      TextInputLayout livingAddress = ViewBindings.findChildViewById(rootView, id);
      if (livingAddress == null) {
        break missingId;
      }

      id = R.id.livingAddressField;
      ClearableEditTextLight livingAddressField = ViewBindings.findChildViewById(rootView, id);
      if (livingAddressField == null) {
        break missingId;
      }

      id = R.id.livingApartment;
      TextInputLayout livingApartment = ViewBindings.findChildViewById(rootView, id);
      if (livingApartment == null) {
        break missingId;
      }

      id = R.id.livingApartmentField;
      ClearableEditTextLight livingApartmentField = ViewBindings.findChildViewById(rootView, id);
      if (livingApartmentField == null) {
        break missingId;
      }

      id = R.id.registrationAddress;
      TextInputLayout registrationAddress = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddress == null) {
        break missingId;
      }

      id = R.id.registrationAddressField;
      ClearableEditTextLight registrationAddressField = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressField == null) {
        break missingId;
      }

      id = R.id.registrationApartment;
      TextInputLayout registrationApartment = ViewBindings.findChildViewById(rootView, id);
      if (registrationApartment == null) {
        break missingId;
      }

      id = R.id.registrationApartmentField;
      ClearableEditTextLight registrationApartmentField = ViewBindings.findChildViewById(rootView, id);
      if (registrationApartmentField == null) {
        break missingId;
      }

      id = R.id.registrationSubtitle;
      BodyText registrationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationSubtitle == null) {
        break missingId;
      }

      id = R.id.registrationTitle;
      HeaderText registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.residenceSubtitle;
      BodyText residenceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (residenceSubtitle == null) {
        break missingId;
      }

      id = R.id.residenceTitle;
      HeaderText residenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (residenceTitle == null) {
        break missingId;
      }

      id = R.id.toolbarClaim;
      ProgressToolbar toolbarClaim = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaim == null) {
        break missingId;
      }

      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarFaqIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFaqIcon == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; the root is cast again for the private
      // rootView field.
      return new ClaimRegistrationAddressFragmentBinding((LinearLayout) rootView,
          addressSameSwitch, claimProceedButton, claimScroll, container, livingAddress,
          livingAddressField, livingApartment, livingApartmentField, registrationAddress,
          registrationAddressField, registrationApartment, registrationApartmentField,
          registrationSubtitle, registrationTitle, residenceSubtitle, residenceTitle, toolbarClaim,
          toolbarFaqIcon);
    }
    // For example, if livingApartmentField is absent, id still holds R.id.livingApartmentField, so
    // getResourceName yields a "package:id/livingApartmentField" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
