/*
 * Binds the auth_email_layout layout: a ScrollView root with info, error and help texts, a resend
 * TextView, an EditText held as hiddenCode, and five TextViews codeDigit1 to codeDigit5. inflate
 * builds the tree and calls bind. bind finds the ten children by id in field order and throws on
 * the first missing one, so no binding is returned with a null field.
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

public final class AuthEmailLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView emailInfo;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final EditText hiddenCode;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView codeDigit1;

  @NonNull
  public final TextView codeDigit2;

  @NonNull
  public final TextView codeDigit3;

  @NonNull
  public final TextView codeDigit4;

  @NonNull
  public final TextView codeDigit5;

  private AuthEmailLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView emailInfo,
      @NonNull TextView errorText, @NonNull TextView helpText, @NonNull EditText hiddenCode,
      @NonNull TextView resend, @NonNull TextView codeDigit1, @NonNull TextView codeDigit2,
      @NonNull TextView codeDigit3, @NonNull TextView codeDigit4, @NonNull TextView codeDigit5) {
    this.rootView = rootView;
    this.emailInfo = emailInfo;
    this.errorText = errorText;
    this.helpText = helpText;
    this.hiddenCode = hiddenCode;
    this.resend = resend;
    this.codeDigit1 = codeDigit1;
    this.codeDigit2 = codeDigit2;
    this.codeDigit3 = codeDigit3;
    this.codeDigit4 = codeDigit4;
    this.codeDigit5 = codeDigit5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still takes layout params from parent. The root is attached only
    // by addView, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthEmailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Ten lookups run in field order. For example, if t3 is missing, emailInfo through t2 are
    // found, id is left at R.id.t3, and t4 and t5 are never searched.
    missingId: {
      id = R.id.emailInfo;
      TextView emailInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      // Field name and id differ here and in the next lookup: errorText comes from id error and
      // helpText from id help.
      id = R.id.error;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.help;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // The view with id hidden_code must be an EditText or a subclass, or this cast throws
      // ClassCastException.
      id = R.id.hidden_code;
      EditText hiddenCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (hiddenCode == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // codeDigit1 through codeDigit5 are bound to ids t1 through t5 in the same order, so
      // codeDigitN always comes from tN.
      id = R.id.t1;
      TextView codeDigit1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDigit1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView codeDigit2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDigit2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView codeDigit3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDigit3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView codeDigit4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDigit4 == null) {
        break missingId;
      }

      id = R.id.t5;
      TextView codeDigit5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDigit5 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ScrollView.
      return new AuthEmailLayoutBinding((ScrollView) rootView, emailInfo, errorText, helpText,
          hiddenCode, resend, codeDigit1, codeDigit2, codeDigit3, codeDigit4, codeDigit5);
    }
    // The message carries the package:type/entry name of whichever id failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
