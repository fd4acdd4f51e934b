/*
 * Binds the balance_exchange layout: a LinearLayout root containing one Button found by the id
 * exchangeRateButton. Both inflate overloads end in bind, which throws with the missing id's name
 * if that button is not found under the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class BalanceExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exchangeRateButton;

  private BalanceExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button exchangeRateButton) {
    this.rootView = rootView;
    this.exchangeRateButton = exchangeRateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching waits for addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.balance_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceExchangeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the error path always means exchangeRateButton was not
    // found.
    missingId: {
      id = R.id.exchangeRateButton;
      Button exchangeRateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new BalanceExchangeBinding((LinearLayout) rootView, exchangeRateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
