/*
 * Binds a CVV entry row: a LinearLayout root holding an info ImageButton under btCvvInfo and an
 * EditTextWithErrorFix value field under fieldValue. Both inflate overloads end in bind, which
 * resolves the button before the field and either returns the holder or throws naming whichever id
 * was absent first.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class PaymentListCvvViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final EditTextWithErrorFix valueField;

  private PaymentListCvvViewBinding(@NonNull LinearLayout root, @NonNull ImageButton infoButton,
      @NonNull EditTextWithErrorFix valueField) {
    this.root = root;
    this.infoButton = infoButton;
    this.valueField = valueField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListCvvViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListCvvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the row's own root view, not
    // the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.payment_list_cvv_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListCvvViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btCvvInfo;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      EditTextWithErrorFix valueField = ViewBindings.findChildViewById(rootView, id);
      if (valueField == null) {
        break missingId;
      }

      // Reached only when both children were found, so neither field of the holder can be null.
      return new PaymentListCvvViewBinding((LinearLayout) rootView, infoButton, valueField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
