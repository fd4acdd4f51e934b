/*
 * Binds a date row: a LinearLayout root with an EditText for the date, a text view for an error
 * message, and a title text. inflate hands the inflated root to bind, which looks up the three
 * children in order and builds the holder only when each is present. Otherwise it reports the
 * first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListDateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText dateValue;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView titleView;

  private PaymentListDateViewBinding(@NonNull LinearLayout root, @NonNull EditText dateValue,
      @NonNull TextView errorView, @NonNull TextView titleView) {
    this.root = root;
    this.dateValue = dateValue;
    this.errorView = errorView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListDateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListDateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is fieldDateValue, fieldError, fieldTitle. If the date field is missing, id still
      // holds fieldDateValue and neither later child is searched.
      id = R.id.fieldDateValue;
      EditText dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.fieldError;
      // The error view is required like the others, so the layout must contain it even when it has
      // nothing to show.
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PaymentListDateViewBinding((LinearLayout) rootView, dateValue, errorView,
          titleView);
    }
    // getResources comes from rootView, so the name is resolved against the resources of the
    // root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
