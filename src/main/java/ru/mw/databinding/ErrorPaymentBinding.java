/*
 * Holds typed references to the views of the error_payment layout: a LinearLayout root, a retry
 * Button and an error TextView. Either inflate overload ends in bind, which looks up each child by
 * id and throws with the resource name of the first id it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ErrorPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView errorText;

  private ErrorPaymentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Button retryButton, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.container = container;
    this.retryButton = retryButton;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent supplies only layout parameters, and the add
    // happens below only when asked; with attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.error_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself cast to LinearLayout, not a looked-up child, so it needs no
      // null check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.errorRetryHandler;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ErrorPaymentBinding((LinearLayout) rootView, container, retryButton, errorText);
    }
    // Reached only via break, with id holding the last lookup tried, e.g. R.id.errorText when the
    // button was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
