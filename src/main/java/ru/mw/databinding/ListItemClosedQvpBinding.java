/*
 * Binds the list_item_closed_qvp layout, giving a LinearLayout root and the TextViews balance,
 * cardNumber, closeDate and ownerName. Callers either inflate a new hierarchy, which goes straight
 * to bind, or call bind on an existing view. bind resolves the four children in order and throws
 * NullPointerException naming the first missing id.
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

public final class ListItemClosedQvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView closeDate;

  @NonNull
  public final TextView ownerName;

  /**
   * Only bind calls this, with views already checked for null.
   */
  private ListItemClosedQvpBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView cardNumber, @NonNull TextView closeDate, @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.balance = balance;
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
  public static ListItemClosedQvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClosedQvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets inflate compute layout params for the root. Passing false keeps
    // inflate from attaching, so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.list_item_closed_qvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClosedQvpBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the view that
    // failed. A layout lacking ownerName passes three checks and then throws for R.id.ownerName.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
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

      return new ListItemClosedQvpBinding((LinearLayout) rootView, balance, cardNumber, closeDate,
          ownerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
