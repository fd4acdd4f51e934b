/*
 * Binds payment_history_dated, a FrameLayout holding two date texts and a shadow view. Both
 * inflate overloads end in bind, which looks up date, dateSecondary and shadow in that order and
 * throws for the first one absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.payment_history_dated: the views its users reach, by id.
 */
public final class PaymentHistoryDatedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateSecondary;

  /**
   * Kept as View, so only View methods such as visibility are available on it.
   */
  @NonNull
  public final View shadow;

  private PaymentHistoryDatedBinding(@NonNull FrameLayout rootView, @NonNull TextView date, @NonNull TextView dateSecondary, @NonNull View shadow) {
    this.rootView = rootView;
    this.date = date;
    this.dateSecondary = dateSecondary;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHistoryDatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHistoryDatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root that bind expects; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_history_dated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHistoryDatedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; for example, a
    // missing dateSecondary stops the search before shadow.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateSecondary;
      TextView dateSecondary = ViewBindings.findChildViewById(rootView, id);
      if (dateSecondary == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new PaymentHistoryDatedBinding((FrameLayout) rootView, date, dateSecondary, shadow);
    }
    // getResourceName converts the failing int id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
