/*
 * Binding for the sms_step_layout layout, whose ScrollView root contains an error text, a hidden
 * EditText, a phone info text, a resend text and four digit TextViews. bind looks up the eight
 * children one by one and stops at the first one missing. It turns that id's resource name into a
 * NullPointerException message; otherwise it builds the binding with all eight views. inflate
 * inflates unattached, optionally adds the view to the parent and then calls bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SmsStepLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText hiddenSms;

  @NonNull
  public final TextView phoneInfo;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView digit1;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit4;

  private SmsStepLayoutBinding(@NonNull ScrollView rootScrollView, @NonNull TextView error,
      @NonNull EditText hiddenSms, @NonNull TextView phoneInfo, @NonNull TextView resend,
      @NonNull TextView digit1, @NonNull TextView digit2, @NonNull TextView digit3,
      @NonNull TextView digit4) {
    this.rootScrollView = rootScrollView;
    this.error = error;
    this.hiddenSms = hiddenSms;
    this.phoneInfo = phoneInfo;
    this.resend = resend;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static SmsStepLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Leaving this labeled block early skips the return and keeps the failing id in id for the
    // error below.
    missingId: {
      id = R.id.error;
      // Lookups search below rootView; if error is absent, the message names R.id.error and no
      // later id is checked.
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.hidden_sms;
      EditText hiddenSms = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSms == null) {
        break missingId;
      }

      id = R.id.phoneInfo;
      TextView phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // The digit fields map in order to ids t1 to t4, so digit1 comes from t1 and digit4 from t4.
      id = R.id.t1;
      TextView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      // This runs only if all eight lookups succeeded; the cast throws ClassCastException unless
      // the root is a ScrollView.
      return new SmsStepLayoutBinding((ScrollView) rootView, error, hiddenSms, phoneInfo, resend,
          digit1, digit2, digit3, digit4);
    }
    // getResourceName gives the full resource name for the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SmsStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.sms_step_layout, parent, false);
    if (attachToParent) {
      // This call fails if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
