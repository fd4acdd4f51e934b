/*
 * Wraps a relative layout that holds a button and an ellipsizing text view, and gives typed access
 * to both after the layout is inflated or an existing view is bound. Both inflate overloads end in
 * bind, which finds each child by id and throws if one is absent, so a returned binding always
 * holds both views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EllipsizingTextView;

public final class PaymentListExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final EllipsizingTextView valueText;

  private PaymentListExpandableTextViewBinding(@NonNull RelativeLayout root, @NonNull Button button,
      @NonNull EllipsizingTextView valueText) {
    this.root = root;
    this.button = button;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from the
    // parent, and attaching is done explicitly below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.payment_list_expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup that just failed, so the exception names the first missing view.
    // The button is checked before the value text.
    missingId: {
      id = R.id.fieldButton;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      EllipsizingTextView valueText = (EllipsizingTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new PaymentListExpandableTextViewBinding((RelativeLayout) rootView, button, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
