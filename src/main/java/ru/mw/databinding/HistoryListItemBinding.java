/*
 * Gives typed access to the eleven views of a history_list_item row. These include the provider,
 * account, total and message texts, the logo and status images, and the divider, footer and
 * repeat-payment views. inflate creates the row and passes its root to bind. bind resolves every
 * id in a fixed order and builds the binding only when all eleven are present; otherwise it
 * throws, naming the first missing one. Nothing is kept beyond the final view references.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.history_list_item: the views its users reach, by id.
 */
public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View lastFooter;

  @NonNull
  public final TextView message;

  @NonNull
  public final View messageContainer;

  @NonNull
  public final TextView paymentAccountTo;

  @NonNull
  public final ImageView paymentProviderLogo;

  @NonNull
  public final ImageView paymentStatus;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final View repeatPayment;

  /**
   * rootLayout is a child found by id and is distinct from rootView, the FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final View rootLayout;

  @NonNull
  public final TextView totalSum;

  private HistoryListItemBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull View lastFooter, @NonNull TextView message, @NonNull View messageContainer, @NonNull TextView paymentAccountTo, @NonNull ImageView paymentProviderLogo, @NonNull ImageView paymentStatus, @NonNull TextView providerName, @NonNull View repeatPayment, @NonNull View rootLayout, @NonNull TextView totalSum) {
    this.rootView = rootView;
    this.divider = divider;
    this.lastFooter = lastFooter;
    this.message = message;
    this.messageContainer = messageContainer;
    this.paymentAccountTo = paymentAccountTo;
    this.paymentProviderLogo = paymentProviderLogo;
    this.paymentStatus = paymentStatus;
    this.providerName = providerName;
    this.repeatPayment = repeatPayment;
    this.rootLayout = rootLayout;
    this.totalSum = totalSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the row root, which bind needs; a non-null
    // parent still sets layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id first and then looks up the view; a null result breaks out of the
    // block with id naming that view. Views after the missing one are not looked up, so each
    // failure reports one id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lastFooter;
      View lastFooter = ViewBindings.findChildViewById(rootView, id);
      if (lastFooter == null) {
        break missingId;
      }

      id = R.id.message;
      // The lookup is generic, so a view with this id that is not a TextView fails with
      // ClassCastException at this assignment rather than returning null.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.paymentAccountTo;
      TextView paymentAccountTo = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccountTo == null) {
        break missingId;
      }

      id = R.id.paymentProviderLogo;
      ImageView paymentProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (paymentProviderLogo == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      ImageView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.repeatPayment;
      View repeatPayment = ViewBindings.findChildViewById(rootView, id);
      if (repeatPayment == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      View rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.totalSum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups; the root must be a
      // FrameLayout, or the cast throws.
      return new HistoryListItemBinding((FrameLayout) rootView, divider, lastFooter, message, messageContainer, paymentAccountTo, paymentProviderLogo, paymentStatus, providerName, repeatPayment, rootLayout, totalSum);
    }
    // Only reached after a break, so id is one of the eleven ids; getResourceName gives its full
    // name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
