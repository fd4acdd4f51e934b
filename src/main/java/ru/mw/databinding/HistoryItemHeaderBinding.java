/*
 * Turns an inflated history_item_header layout into typed references to its five header views:
 * account text, provider logo, status icon, provider name and total sum. Both inflate overloads
 * end in bind. bind fetches the views one by one and either builds the binding around the
 * FrameLayout root or throws for the first id not found.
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
 * View binding for R.layout.history_item_header: the views its users reach, by id.
 */
public final class HistoryItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView paymentAccountTo;

  @NonNull
  public final ImageView paymentProviderLogo;

  @NonNull
  public final ImageView paymentStatus;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView totalSum;

  private HistoryItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView paymentAccountTo, @NonNull ImageView paymentProviderLogo, @NonNull ImageView paymentStatus, @NonNull TextView providerName, @NonNull TextView totalSum) {
    this.rootView = rootView;
    this.paymentAccountTo = paymentAccountTo;
    this.paymentProviderLogo = paymentProviderLogo;
    this.paymentStatus = paymentStatus;
    this.providerName = providerName;
    this.totalSum = totalSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone use: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the header root. Attaching
    // afterwards with addView gives the same end result while bind still gets the right view. A
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.history_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding that view's id, so the
    // error names it. Example: if paymentStatus is missing, id is R.id.paymentStatus, and
    // providerName and totalSum are never looked up.
    missingId: {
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

      id = R.id.totalSum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      // Succeeds only if the root is a FrameLayout; otherwise the cast throws.
      return new HistoryItemHeaderBinding((FrameLayout) rootView, paymentAccountTo, paymentProviderLogo, paymentStatus, providerName, totalSum);
    }
    // Only a break leads here, so id is always one of the five header ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
