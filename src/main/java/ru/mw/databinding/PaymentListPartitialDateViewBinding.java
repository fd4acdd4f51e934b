/*
 * Holds a title and three spinners for day, month and year inside a linear layout, so a
 * partial-date field has typed access to each. Both inflate overloads delegate to bind. bind looks
 * the four children up in a fixed order and builds the binding only when all four are found;
 * otherwise it throws naming the first absent id. Callers get either a complete binding or an
 * exception.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListPartitialDateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Spinner dayValue;

  @NonNull
  public final Spinner monthValue;

  @NonNull
  public final Spinner yearValue;

  @NonNull
  public final TextView title;

  private PaymentListPartitialDateViewBinding(@NonNull LinearLayout root,
      @NonNull Spinner dayValue, @NonNull Spinner monthValue, @NonNull Spinner yearValue,
      @NonNull TextView title) {
    this.root = root;
    this.dayValue = dayValue;
    this.monthValue = monthValue;
    this.yearValue = yearValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListPartitialDateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListPartitialDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_list_partitial_date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListPartitialDateViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so after a break id names the view that was missing.
    // For example, if only the month spinner is absent, the day lookup passes and id becomes
    // fieldDateValueMonth. The exception then reports that name, and year and title are never
    // tried.
    missingId: {
      id = R.id.fieldDateValueDay;
      Spinner dayValue = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (dayValue == null) {
        break missingId;
      }

      id = R.id.fieldDateValueMonth;
      Spinner monthValue = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (monthValue == null) {
        break missingId;
      }

      id = R.id.fieldDateValueYear;
      Spinner yearValue = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (yearValue == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new PaymentListPartitialDateViewBinding((LinearLayout) rootView, dayValue, monthValue,
          yearValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
