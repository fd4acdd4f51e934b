/*
 * Holds references to the views of the sign_contract_credit_sms_fill_fragment layout, created
 * through inflate or directly through bind. bind finds seven required children by id in a fixed
 * order and throws at the first absent one. It takes the linearLayout reference from the root
 * itself instead of searching for it.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.pin.PinView;
import com.valrilix.kit.ui.widget.text.BodyText;

import app.credit.di.R2;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

/**
 * A view binding for the {@code sign_contract_credit_sms_fill_fragment} layout.
 */
public final class SignContractCreditSmsFillFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. The public linearLayout field refers to this same LinearLayout object.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout claimContainer;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText claimSmsResend;

  @NonNull
  public final com.valrilix.kit.ui.widget.text.BodyText claimSmsTitle;

  /**
   * Filled from the root in bind rather than by a lookup, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView linearLayout2;

  @NonNull
  public final ProgressToolbar signConditionToolbar;

  @NonNull
  public final TextView signContractCreditErrorText;

  @NonNull
  public final com.valrilix.kit.ui.widget.pin.PinView signSmsPin;

  /**
   * Parameters are matched by position. claimSmsResend and claimSmsTitle share a type, so swapping
   * them in the call from bind would compile and wire the wrong views.
   */
  private SignContractCreditSmsFillFragmentBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.FrameLayout claimContainer,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText claimSmsResend,
      @NonNull com.valrilix.kit.ui.widget.text.BodyText claimSmsTitle,
      @NonNull android.widget.LinearLayout linearLayout,
      @NonNull androidx.core.widget.NestedScrollView linearLayout2,
      @NonNull ProgressToolbar signConditionToolbar,
      @NonNull TextView signContractCreditErrorText,
      @NonNull com.valrilix.kit.ui.widget.pin.PinView signSmsPin) {
    this.rootView = rootView;
    this.claimContainer = claimContainer;
    this.claimSmsResend = claimSmsResend;
    this.claimSmsTitle = claimSmsTitle;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.signConditionToolbar = signConditionToolbar;
    this.signContractCreditErrorText = signContractCreditErrorText;
    this.signSmsPin = signSmsPin;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignContractCreditSmsFillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignContractCreditSmsFillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the new root, not parent, reaches bind. parent only
    // supplies layout params, and it must be non-null when attachToParent is true because addView
    // is then called on it.
    View root = inflater.inflate(R2.layout.sign_contract_credit_sms_fill_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignContractCreditSmsFillFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R2.id.claim_container;
      FrameLayout claimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R2.id.claimSmsResend;
      BodyText claimSmsResend = ViewBindings.findChildViewById(rootView, id);
      if (claimSmsResend == null) {
        break missingId;
      }

      id = R2.id.claimSmsTitle;
      BodyText claimSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimSmsTitle == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, because findChildViewById looks only below
      // the root. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R2.id.linearLayout2;
      NestedScrollView linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R2.id.sign_condition_toolbar;
      // These local names differ from the fields they fill, signConditionToolbar and
      // signContractCreditErrorText. The constructor call matches them by position, not by name.
      ProgressToolbar signUpCreditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpCreditToolbar == null) {
        break missingId;
      }

      id = R2.id.sign_contract_credit_error_text;
      TextView signUpCreditErrorText = ViewBindings.findChildViewById(rootView, id);
      if (signUpCreditErrorText == null) {
        break missingId;
      }

      id = R2.id.signSmsPin;
      PinView signSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (signSmsPin == null) {
        break missingId;
      }

      return new SignContractCreditSmsFillFragmentBinding((LinearLayout) rootView, claimContainer,
          claimSmsResend, claimSmsTitle, linearLayout, linearLayout2, signUpCreditToolbar,
          signUpCreditErrorText, signSmsPin);
    }
    // Converts the id recorded before the failed lookup into its resource name for the message.
    // Only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
