/*
 * Holds a button row: a LinearLayout root with one Button child found under fieldButton. Both
 * inflate overloads inflate the layout and hand the root to bind, which either returns the holder
 * or throws naming the missing id.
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

public final class PaymentListButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button button;

  private PaymentListButtonViewBinding(@NonNull LinearLayout root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the row gets no parent-derived layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fieldButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException rather than with the missing-view error.
      return new PaymentListButtonViewBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
