/*
 * Holds typed references to the views of the claim_sms_fill_fragment layout: a PIN entry, an error
 * text, a resend text, a title, a scroll view and a progress toolbar. The inflate methods build
 * the view tree and hand it to bind. bind resolves each child by id and builds the instance only
 * if every one is present. Otherwise it throws with the missing id's resource name.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.valrilix.kit.ui.widget.pin.PinView;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

public final class ClaimSmsFillFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView claimScroll;

  /**
   * Field names differ from the ids: errorText is found under claim_sms_error_text, and pin,
   * resendText and title under claimSmsPin, claimSmsResend and claimSmsTitle.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final PinView pin;

  @NonNull
  public final BodyText resendText;

  @NonNull
  public final BodyText title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressToolbar toolbar;

  private ClaimSmsFillFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView claimScroll, @NonNull TextView errorText, @NonNull PinView pin,
      @NonNull BodyText resendText, @NonNull BodyText title, @NonNull LinearLayout container,
      @NonNull ProgressToolbar toolbar) {
    this.rootView = rootView;
    this.claimScroll = claimScroll;
    this.errorText = errorText;
    this.pin = pin;
    this.resendText = resendText;
    this.title = title;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimSmsFillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimSmsFillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root LayoutParams for that parent;
    // attaching, if asked for, happens through addView.
    View root = inflater.inflate(R.layout.claim_sms_fill_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimSmsFillFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The lookup order below decides which id is reported when more than one view is missing.
    missingId: {
      id = R.id.claimScroll;
      NestedScrollView claimScroll = ViewBindings.findChildViewById(rootView, id);
      if (claimScroll == null) {
        break missingId;
      }

      id = R.id.claim_sms_error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.claimSmsPin;
      PinView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.claimSmsResend;
      BodyText resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.claimSmsTitle;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout rather than a looked-up child, so it and
      // getRoot return the same view.
      LinearLayout container = (LinearLayout) rootView;

      // Uses the same R.id.toolbarClaim as the other claim bindings in this package, but here the
      // field is named toolbar.
      id = R.id.toolbarClaim;
      ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClaimSmsFillFragmentBinding((LinearLayout) rootView, claimScroll, errorText, pin,
          resendText, title, container, toolbar);
    }
    // For example, a layout without claimSmsPin leaves id at R.id.claimSmsPin, and the exception
    // message ends in "id/claimSmsPin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
