/*
 * Builds the bill status line view tree, or wraps one that already exists, and exposes its
 * provider, status and sum text views as typed fields. Both inflate overloads end in bind, which
 * looks each child up by ID and calls the private constructor only once all three are found. If
 * any lookup fails, bind throws, so a returned binding never holds a null view.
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

public final class DialogBillStatusLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billProvider;

  @NonNull
  public final TextView billStatus;

  @NonNull
  public final TextView billSum;

  private DialogBillStatusLineBinding(@NonNull LinearLayout rootView, @NonNull TextView billProvider,
      @NonNull TextView billStatus, @NonNull TextView billSum) {
    this.rootView = rootView;
    this.billProvider = billProvider;
    this.billStatus = billStatus;
    this.billSum = billSum;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillStatusLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root, and the root itself is
    // returned. Attaching is done by addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_bill_status_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillStatusLineBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // A failed lookup breaks out here with id still naming that view. For example, a missing
    // billStatus skips both the billSum lookup and the constructor.
    missingId: {
      id = R.id.billProvider;
      TextView billProvider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billProvider == null) {
        break missingId;
      }

      id = R.id.billStatus;
      TextView billStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billStatus == null) {
        break missingId;
      }

      id = R.id.billSum;
      TextView billSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billSum == null) {
        break missingId;
      }

      return new DialogBillStatusLineBinding((LinearLayout) rootView, billProvider, billStatus,
          billSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
