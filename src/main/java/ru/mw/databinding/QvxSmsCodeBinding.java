/*
 * Binds the SMS code layout: a LinearLayout root, a TextInputLayout wrapper and the
 * ClearableEditTextLight field, each child found by id. inflate produces the view detached and
 * optionally adds it to the parent. bind looks up edit_text_wrap first and sms_code second and
 * builds the binding only when both exist. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class QvxSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ClearableEditTextLight smsCode;

  private QvxSmsCodeBinding(@NonNull LinearLayout root, @NonNull TextInputLayout editTextWrap,
      @NonNull ClearableEditTextLight smsCode) {
    this.root = root;
    this.editTextWrap = editTextWrap;
    this.smsCode = smsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QvxSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.qvx_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxSmsCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This lookup runs first, so when both views are absent only edit_text_wrap is reported,
      // because the block exits at the first failed lookup.
      id = R.id.edit_text_wrap;
      TextInputLayout editTextWrap = ViewBindings.findChildViewById(rootView, id);
      if (editTextWrap == null) {
        break missingId;
      }

      id = R.id.sms_code;
      ClearableEditTextLight smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new QvxSmsCodeBinding((LinearLayout) rootView, editTextWrap, smsCode);
    }
    // id holds whichever lookup failed and is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
