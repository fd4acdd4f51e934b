/*
 * Holds typed references to the views of the list_item_closed_qvp_with_alias layout: a
 * LinearLayout root and the TextViews balance, cardAlias, cardNumber, closeDate and ownerName.
 * inflate creates the hierarchy and bind fills the fields in one pass. bind throws if any of the
 * five is absent, so a returned instance has every field set.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ListItemClosedQvpWithAliasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardAlias;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView closeDate;

  @NonNull
  public final TextView ownerName;

  private ListItemClosedQvpWithAliasBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balance, @NonNull TextView cardAlias, @NonNull TextView cardNumber,
      @NonNull TextView closeDate, @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.balance = balance;
    this.cardAlias = cardAlias;
    this.cardNumber = cardNumber;
    this.closeDate = closeDate;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClosedQvpWithAliasBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent means no parent-derived layout params, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClosedQvpWithAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because addView below does the attaching
    // and bind must receive the layout root rather than parent.
    View root = inflater.inflate(R.layout.list_item_closed_qvp_with_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClosedQvpWithAliasBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // Five lookups run in field order and the first null breaks out, leaving id on that view. If
    // balance and cardAlias are found but cardNumber is missing, the message names
    // R.id.cardNumber.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cardAlias;
      TextView cardAlias = ViewBindings.findChildViewById(rootView, id);
      if (cardAlias == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.closeDate;
      TextView closeDate = ViewBindings.findChildViewById(rootView, id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      return new ListItemClosedQvpWithAliasBinding((LinearLayout) rootView, balance, cardAlias,
          cardNumber, closeDate, ownerName);
    }
    // Reached only via break; getResourceName turns the int id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
