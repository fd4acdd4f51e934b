/*
 * Binds fragment_payment, a ScrollView root that wraps a LinearLayout container. bind finds the
 * container by id, reuses the root itself as scrollView, and builds a holder that never changes. A
 * missing container ends in a NullPointerException naming its id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final ScrollView scrollView;

  private FragmentPaymentBinding(@NonNull ScrollView root,
      @NonNull LinearLayout paymentContainer, @NonNull ScrollView scrollView) {
    this.root = root;
    this.paymentContainer = paymentContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.paymentContainer;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      // No lookup is done: scrollView is the root, so it and getRoot() return the same object. A
      // root of another class throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentPaymentBinding((ScrollView) rootView, paymentContainer, scrollView);
    }
    // Only the container lookup can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
