/*
 * Wraps the exchange_separator layout, keeping only its LinearLayout root without looking up any
 * children. inflate leads to bind, which checks for null and casts.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ExchangeSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExchangeSeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the layout gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate keeps root as the layout view; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.exchange_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ExchangeSeparatorBinding((LinearLayout) rootView);
  }
}
