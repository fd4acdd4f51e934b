/*
 * Wraps the exchange_rate_data_placeholder layout, whose root is a
 * ReflectionPlaceholderFrameLayout and whose child views are not referenced. bind only checks for
 * null and casts, so a root of another type throws ClassCastException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;

import ru.mw.R;

public final class ExchangeRateDataPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootView;

  private ExchangeRateDataPlaceholderBinding(@NonNull ReflectionPlaceholderFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeRateDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeRateDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the placeholder root; attachToParent then adds it to
    // parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.exchange_rate_data_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeRateDataPlaceholderBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and yield a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ExchangeRateDataPlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView);
  }
}
