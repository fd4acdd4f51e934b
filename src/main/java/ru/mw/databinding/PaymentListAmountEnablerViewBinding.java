/*
 * Wraps an inflated amount-enabler row, a LinearLayout holding a switch, a title and a value text,
 * and exposes those three children as typed fields. Callers either inflate the layout through one
 * of the two inflate overloads, which both end in bind, or call bind directly on a view they
 * already have. bind looks up each child by id and builds the holder only when all three are
 * found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListAmountEnablerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwitchCompat enablerSwitch;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private PaymentListAmountEnablerViewBinding(@NonNull LinearLayout root,
      @NonNull SwitchCompat enablerSwitch, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.root = root;
    this.enablerSwitch = enablerSwitch;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListAmountEnablerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListAmountEnablerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the inflater can build layout
    // params for it. Adding happens in the next step, and only then is a non-null parent needed.
    View root = inflater.inflate(R.layout.payment_list_amount_enabler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListAmountEnablerViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up id, so a break leaves it naming the child that was
    // absent; e.g. if fieldSwitch is found but fieldTitle is not, the message names fieldTitle and
    // fieldValue is never searched.
    missingId: {
      id = R.id.fieldSwitch;
      SwitchCompat enablerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enablerSwitch == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new PaymentListAmountEnablerViewBinding((LinearLayout) rootView, enablerSwitch,
          titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
