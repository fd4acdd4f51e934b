/*
 * Gives typed access to the soft_pos_invoice_qr layout: a LinearLayout root holding two BodyText
 * views and an ImageView. Each inflate overload inflates the layout, optionally adds it to the
 * parent, and passes the new root to bind. bind finds each child by id and hands them to the
 * private constructor. If any child is absent, bind throws rather than returning a partial holder.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PelneLinInvoiceQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText date;

  @NonNull
  public final ImageView invoiceQr;

  @NonNull
  public final BodyText sum;

  private PelneLinInvoiceQrBinding(@NonNull LinearLayout rootView, @NonNull BodyText date,
      @NonNull ImageView invoiceQr, @NonNull BodyText sum) {
    this.rootView = rootView;
    this.date = date;
    this.invoiceQr = invoiceQr;
    this.sum = sum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelneLinInvoiceQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelneLinInvoiceQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.soft_pos_invoice_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelneLinInvoiceQrBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in field order and id holds the one being tried, so the exception names the
    // first missing view.
    missingId: {
      id = R.id.date;
      BodyText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.invoiceQr;
      ImageView invoiceQr = ViewBindings.findChildViewById(rootView, id);
      if (invoiceQr == null) {
        break missingId;
      }

      id = R.id.sum;
      BodyText sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children were found.
      return new PelneLinInvoiceQrBinding((LinearLayout) rootView, date, invoiceQr, sum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
