/*
 * Exposes the list_item_closed_qvc layout as typed fields: a LinearLayout root and the TextViews
 * cardNumber, closeDate and closeMessage. The static inflate methods create the views and pass
 * them to bind, the only place the fields are filled. bind either finds all three children or
 * throws, so no partly bound instance can exist.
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

public final class ListItemClosedQvcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView closeDate;

  @NonNull
  public final TextView closeMessage;

  private ListItemClosedQvcBinding(@NonNull LinearLayout rootView, @NonNull TextView cardNumber,
      @NonNull TextView closeDate, @NonNull TextView closeMessage) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.closeDate = closeDate;
    this.closeMessage = closeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClosedQvcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClosedQvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is called with false, root is always the layout's own top view, and the
    // returned binding wraps that view even when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_closed_qvc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClosedQvcBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // Lookups stop at the first miss: if closeDate is absent, closeMessage is never searched and
    // the error names closeDate.
    missingId: {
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

      id = R.id.closeMessage;
      TextView closeMessage = ViewBindings.findChildViewById(rootView, id);
      if (closeMessage == null) {
        break missingId;
      }

      return new ListItemClosedQvcBinding((LinearLayout) rootView, cardNumber, closeDate,
          closeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
