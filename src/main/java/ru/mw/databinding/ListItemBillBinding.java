/*
 * Binds the list_item_bill layout: a LinearLayout root holding the TextViews billAmount, billDate
 * and billFrom. inflate builds the view hierarchy and hands it to bind, which fetches each child
 * by id and fails fast if one is absent, so every public field of a returned instance is non-null.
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

public final class ListItemBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billAmount;

  @NonNull
  public final TextView billDate;

  @NonNull
  public final TextView billFrom;

  private ListItemBillBinding(@NonNull LinearLayout rootView, @NonNull TextView billAmount,
      @NonNull TextView billDate, @NonNull TextView billFrom) {
    this.rootView = rootView;
    this.billAmount = billAmount;
    this.billDate = billDate;
    this.billFrom = billFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, which keeps root as the item
    // view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBillBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // Each miss jumps past the return to the throw; with billDate absent, id holds R.id.billDate
    // and the message names it.
    missingId: {
      id = R.id.billAmount;
      TextView billAmount = ViewBindings.findChildViewById(rootView, id);
      if (billAmount == null) {
        break missingId;
      }

      id = R.id.billDate;
      TextView billDate = ViewBindings.findChildViewById(rootView, id);
      if (billDate == null) {
        break missingId;
      }

      id = R.id.billFrom;
      TextView billFrom = ViewBindings.findChildViewById(rootView, id);
      if (billFrom == null) {
        break missingId;
      }

      return new ListItemBillBinding((LinearLayout) rootView, billAmount, billDate, billFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
