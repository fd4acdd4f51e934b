/*
 * Binds R.layout.report_list_cashback, a LinearLayout root with two required TextViews,
 * totalAmount and totalTitle. The inflate overloads funnel into bind, which finds totalAmount and
 * then totalTitle by ID. It throws a NullPointerException naming the first one that is missing.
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

public final class ReportListCashbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalTitle;

  private ReportListCashbackBinding(@NonNull LinearLayout rootView, @NonNull TextView totalAmount,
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
  public static ReportListCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent contributes only layout params.
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.report_list_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListCashbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for error reporting: if both views are missing, only R.id.totalAmount
    // is named.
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

      // ClassCastException results if the root passed to bind is not a LinearLayout.
      return new ReportListCashbackBinding((LinearLayout) rootView, totalAmount, totalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
