/*
 * Holds typed references to the views of one inflated invoice QR modal whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing view tree to bind. Both paths end in bind, which looks up each child by id and
 * fills the final fields. After construction the object only exposes these references, and getRoot
 * returns the same root every time.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalPelneLinInvoiceQrBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts the passed view to CoordinatorLayout, so getRoot
   * returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView invoiceQr;

  @NonNull
  public final FrameLayout invoiceQrContainer;

  @NonNull
  public final BrandButton saveToGallery;

  @NonNull
  public final ImageView shareInvoice;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topIcon;

  private ModalPelneLinInvoiceQrBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView invoiceQr, @NonNull FrameLayout invoiceQrContainer,
      @NonNull BrandButton saveToGallery, @NonNull ImageView shareInvoice, @NonNull TextView title,
      @NonNull View topIcon) {
    this.rootView = rootView;
    this.invoiceQr = invoiceQr;
    this.invoiceQrContainer = invoiceQrContainer;
    this.saveToGallery = saveToGallery;
    this.shareInvoice = shareInvoice;
    this.title = title;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPelneLinInvoiceQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPelneLinInvoiceQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout
    // parameters from it, and attaching happens by hand below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.modal_soft_pos_invoice_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPelneLinInvoiceQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a break leaves id naming exactly the view
    // that is absent, and lookups stop at the first one missing. For example, if invoiceQr and
    // invoiceQrContainer are found but saveToGallery is not, id holds R.id.saveToGallery and the
    // exception names that resource.
    missingId: {
      id = R.id.invoiceQr;
      ImageView invoiceQr = ViewBindings.findChildViewById(rootView, R.id.invoiceQr);
      if (invoiceQr == null) {
        break missingId;
      }

      id = R.id.invoiceQrContainer;
      FrameLayout invoiceQrContainer = ViewBindings.findChildViewById(rootView, R.id.invoiceQrContainer);
      if (invoiceQrContainer == null) {
        break missingId;
      }

      id = R.id.saveToGallery;
      BrandButton saveToGallery = ViewBindings.findChildViewById(rootView, R.id.saveToGallery);
      if (saveToGallery == null) {
        break missingId;
      }

      id = R.id.shareInvoice;
      ImageView shareInvoice = ViewBindings.findChildViewById(rootView, R.id.shareInvoice);
      if (shareInvoice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.topIcon;
      View topIcon = ViewBindings.findChildViewById(rootView, R.id.topIcon);
      if (topIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the given tree is not a
      // CoordinatorLayout.
      return new ModalPelneLinInvoiceQrBinding((CoordinatorLayout) rootView, invoiceQr,
          invoiceQrContainer, saveToGallery, shareInvoice, title, topIcon);
    }
    // getResourceName expands the recorded id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
