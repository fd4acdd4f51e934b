/*
 * Binds R.layout.report_list_summary, a LinearLayout root with two required TextViews, totalAmount
 * and totalTitle; these are the same IDs the cashback binding uses. bind searches for them in that
 * order and throws a NullPointerException carrying the resource name of the first missing ID.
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

public final class ReportListSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalTitle;

  private ReportListSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView totalAmount,
      @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.totalAmount = totalAmount;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does it when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.report_list_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalTitle;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ReportListSummaryBinding((LinearLayout) rootView, totalAmount, totalTitle);
    }
    // This line is reached only by a break, with id still set to the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
