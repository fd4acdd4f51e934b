/*
 * Binds an edit layout whose root is itself an EditTextWithErrorFix, so no child lookup is needed
 * and the single exposed field is the root.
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

public final class PaymentListEditViewBinding implements ViewBinding {
  @NonNull
  private final EditTextWithErrorFix root;

  @NonNull
  public final EditTextWithErrorFix editField;

  private PaymentListEditViewBinding(@NonNull EditTextWithErrorFix root,
      @NonNull EditTextWithErrorFix editField) {
    this.root = root;
    this.editField = editField;
  }

  @Override
  @NonNull
  public EditTextWithErrorFix getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListEditViewBinding bind(@NonNull View rootView) {
    // This binder has no children to search, so the only failure it reports by name is a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EditTextWithErrorFix editTextWithErrorFix = (EditTextWithErrorFix) rootView;

    // root and editField both receive the same cast rootView, so getRoot() and editField refer to
    // one view. A root of another type fails the cast with ClassCastException.
    return new PaymentListEditViewBinding((EditTextWithErrorFix) rootView, editTextWithErrorFix);
  }
}
