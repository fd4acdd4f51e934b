/*
 * View binding for activity_balances. The layout has no id-bound children, so the binding only
 * wraps the root view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityBalancesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityBalancesBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to the parent only when attachToParent is true. That
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalancesBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root as "rootView" rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBalancesBinding(rootView);
  }
}
