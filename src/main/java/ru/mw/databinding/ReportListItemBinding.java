/*
 * Binds R.layout.report_list_item, a LinearLayout root with four required TextViews and two
 * required ImageViews. Each inflate overload passes the inflated root to bind. bind searches for
 * the six views one after another and, on the first miss, throws a NullPointerException whose
 * message holds that view's resource name. The returned object only keeps the found references and
 * does no further lookups, so bind can also be called directly on a root that is already inflated.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentAccountNumber;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final ImageView paymentHceIcon;

  @NonNull
  public final ImageView paymentStatusIcon;

  @NonNull
  public final TextView providerName;

  private ReportListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentAccountNumber, @NonNull TextView paymentAmount,
      @NonNull TextView paymentDate, @NonNull ImageView paymentHceIcon,
      @NonNull ImageView paymentStatusIcon, @NonNull TextView providerName) {
    this.rootView = rootView;
    this.paymentAccountNumber = paymentAccountNumber;
    this.paymentAmount = paymentAmount;
    this.paymentDate = paymentDate;
    this.paymentHceIcon = paymentHceIcon;
    this.paymentStatusIcon = paymentStatusIcon;
    this.providerName = providerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true it is added with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first records its ID in id. For example, if
    // paymentHceIcon and providerName are both missing, the break happens at paymentHceIcon and
    // that is the only name reported.
    missingId: {
      id = R.id.paymentAccountNumber;
      TextView paymentAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccountNumber == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentDate;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.paymentHceIcon;
      ImageView paymentHceIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentHceIcon == null) {
        break missingId;
      }

      id = R.id.paymentStatusIcon;
      ImageView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException, which happens
      // only after all six lookups have succeeded.
      return new ReportListItemBinding((LinearLayout) rootView, paymentAccountNumber, paymentAmount,
          paymentDate, paymentHceIcon, paymentStatusIcon, providerName);
    }
    // id always holds the failing lookup's ID here, since this line is reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
