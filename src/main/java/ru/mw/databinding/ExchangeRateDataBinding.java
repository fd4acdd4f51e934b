/*
 * Holds the views of the exchange_rate_data layout: a flag image, currency text, and buy and sale
 * values, all under a LinearLayout root that is also exposed as container. bind looks the children
 * up in the order buyValue, countryFlag, currency, saleValue and throws with the resource name of
 * the first one it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ExchangeRateDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText buyValue;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final BodyText currency;

  /**
   * Same object as rootView; callers can reach it through this field as well as through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BodyText saleValue;

  private ExchangeRateDataBinding(@NonNull LinearLayout rootView, @NonNull BodyText buyValue,
      @NonNull ImageView countryFlag, @NonNull BodyText currency, @NonNull LinearLayout container,
      @NonNull BodyText saleValue) {
    this.rootView = rootView;
    this.buyValue = buyValue;
    this.countryFlag = countryFlag;
    this.currency = currency;
    this.container = container;
    this.saleValue = saleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeRateDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeRateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.exchange_rate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeRateDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buyValue;
      BodyText buyValue = ViewBindings.findChildViewById(rootView, id);
      if (buyValue == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.currency;
      BodyText currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, so this step has no null case; a root that is
      // not a LinearLayout throws ClassCastException here, before saleValue is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.saleValue;
      BodyText saleValue = ViewBindings.findChildViewById(rootView, id);
      if (saleValue == null) {
        break missingId;
      }

      return new ExchangeRateDataBinding((LinearLayout) rootView, buyValue, countryFlag, currency,
          container, saleValue);
    }
    // id still holds the failed lookup, e.g. R.id.saleValue when the first three views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
