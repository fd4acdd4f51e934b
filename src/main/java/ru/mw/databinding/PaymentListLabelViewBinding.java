/*
 * Binds a layout whose root is the edit text itself, so one view serves as both the root and the
 * editText field, and no child lookup is needed.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class PaymentListLabelViewBinding implements ViewBinding {
  @NonNull
  private final EditTextWithErrorFix root;

  @NonNull
  public final EditTextWithErrorFix editText;

  private PaymentListLabelViewBinding(@NonNull EditTextWithErrorFix root,
      @NonNull EditTextWithErrorFix editText) {
    this.root = root;
    this.editText = editText;
  }

  @Override
  @NonNull
  public EditTextWithErrorFix getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true, the next step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.payment_list_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListLabelViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so null is checked here. The cast that
    // follows throws ClassCastException for any view that is not an EditTextWithErrorFix.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EditTextWithErrorFix editText = (EditTextWithErrorFix) rootView;

    return new PaymentListLabelViewBinding((EditTextWithErrorFix) rootView, editText);
  }
}
