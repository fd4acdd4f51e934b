/*
 * Holds only the root of activity_qiwi_captcha, typed as plain View, with no child views bound.
 * The inflate overloads delegate to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityQiwiCaptchaBinding implements ViewBinding {
  @NonNull
  private final View root;

  private ActivityQiwiCaptchaBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQiwiCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiwiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root rather than the parent. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qiwi_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQiwiCaptchaBinding bind(@NonNull View rootView) {
    // bind does no cast, so this guard is the only check: any non-null view is accepted as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityQiwiCaptchaBinding(rootView);
  }
}
