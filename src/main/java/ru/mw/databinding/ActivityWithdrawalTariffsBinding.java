/*
 * Wraps the activity_withdrawal_tariffs layout without child references; only the root is kept,
 * typed as a plain View. inflate builds the tree and bind accepts any non-null root, with no cast
 * and no id lookups.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityWithdrawalTariffsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityWithdrawalTariffsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalTariffsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives parent-typed layout params without attaching. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdrawal_tariffs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalTariffsBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWithdrawalTariffsBinding(rootView);
  }
}
