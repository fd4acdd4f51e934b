/*
 * Binds a currency choice row, a LinearLayout root with a Spinner for the currency and a title
 * text. inflate builds the layout and delegates to bind, which checks the spinner first and the
 * title second and returns the holder only when both exist.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListCurrencyChoiceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final TextView titleView;

  private PaymentListCurrencyChoiceViewBinding(@NonNull LinearLayout root,
      @NonNull Spinner currencySpinner, @NonNull TextView titleView) {
    this.root = root;
    this.currencySpinner = currencySpinner;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListCurrencyChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListCurrencyChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. The view is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_list_currency_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListCurrencyChoiceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The spinner is found under fieldChoiceValue, the id the plain choice row also uses, but
      // here it is exposed as currencySpinner.
      id = R.id.fieldChoiceValue;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PaymentListCurrencyChoiceViewBinding((LinearLayout) rootView, currencySpinner,
          titleView);
    }
    // Reached only by a break, with id naming the first absent child; e.g. a present spinner but
    // an absent title gives the message for fieldTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
