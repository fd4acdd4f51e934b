/*
 * Wraps the exchange_rate_title_placeholder layout, whose root is a
 * ReflectionPlaceholderFrameLayout and which exposes no child views. The one-argument inflate
 * delegates with null and false; the full overload inflates detached, attaches on request and
 * passes the root to bind.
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

public final class ExchangeRateTitlePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootView;

  private ExchangeRateTitlePlaceholderBinding(
      @NonNull ReflectionPlaceholderFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeRateTitlePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeRateTitlePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exchange_rate_title_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeRateTitlePlaceholderBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since casting null succeeds and would leave getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is of another type, for instance a plain FrameLayout.
    return new ExchangeRateTitlePlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView);
  }
}
