/*
 * Binds one payment-method row: a linear layout with an icon, a selection mark and two lines of
 * text. bind is also called by PaymentListPaymentMethodViewBinding for each of its three included
 * rows. A failure here therefore surfaces while that outer binding is being built.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListPaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private PaymentListPaymentMethodItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull ImageView selectedMark, @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.icon = icon;
    this.selectedMark = selectedMark;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Attaching is explicit and needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_list_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListPaymentMethodItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three of the four ids are platform ids (icon, text1, text2), so getResourceName in the
      // error path reports them under the android package, not the app's.
      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported. If both the selection mark and the
      // title are missing, only the selection mark's id appears in the message.
      id = R.id.paymentMethodIsSelected;
      ImageView selectedMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new PaymentListPaymentMethodItemBinding((LinearLayout) rootView, icon, selectedMark,
          title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
