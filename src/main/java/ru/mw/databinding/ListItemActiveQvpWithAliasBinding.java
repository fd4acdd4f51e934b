/*
 * Holds typed references to the root LinearLayout and the five TextViews of the
 * list_item_active_qvp_with_alias layout. Both inflate overloads end in bind, which looks up every
 * child once. It returns an instance only when all five exist, and otherwise throws with the name
 * of the first absent id.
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

public final class ListItemActiveQvpWithAliasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardAlias;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView expiracyDate;

  @NonNull
  public final TextView ownerName;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ListItemActiveQvpWithAliasBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balance, @NonNull TextView cardAlias, @NonNull TextView cardNumber,
      @NonNull TextView expiracyDate, @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.balance = balance;
    this.cardAlias = cardAlias;
    this.cardNumber = cardNumber;
    this.expiracyDate = expiracyDate;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActiveQvpWithAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActiveQvpWithAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the view is added by hand, so root is the inflated
    // layout and not the parent that inflate would otherwise return. parent still supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_active_qvp_with_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActiveQvpWithAliasBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // A failed lookup breaks out with id still set to the id just tried: a missing cardAlias
    // reaches the throw with id equal to R.id.cardAlias. The checks run in field order.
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

      id = R.id.expiracyDate;
      TextView expiracyDate = ViewBindings.findChildViewById(rootView, id);
      if (expiracyDate == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ListItemActiveQvpWithAliasBinding((LinearLayout) rootView, balance, cardAlias,
          cardNumber, expiracyDate, ownerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
