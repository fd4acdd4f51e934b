/*
 * Binds activity_qr_scanner, a ConstraintLayout root with eight required children: three overlay
 * views, a close image, description text, an error container, a QR icon and the scanner frame.
 * bind searches for them in a fixed order and records each id before its lookup. The first one
 * that is missing breaks out of the labeled block and its resource name goes into a
 * NullPointerException. The binding is built only when all eight are found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.qr.QrScannerOverlayView;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final BodyText descriptionText;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final QrScannerOverlayView middleOverlay;

  @NonNull
  public final ImageView qrCodeIcon;

  /**
   * A FrameLayout found by the scanner_view id.
   */
  @NonNull
  public final FrameLayout scannerView;

  @NonNull
  public final View topOverlay;

  private ActivityQrScannerBinding(@NonNull ConstraintLayout root, @NonNull View bottomOverlay,
      @NonNull ImageView closeImage, @NonNull BodyText descriptionText,
      @NonNull FrameLayout errorContainer, @NonNull QrScannerOverlayView middleOverlay,
      @NonNull ImageView qrCodeIcon, @NonNull FrameLayout scannerView, @NonNull View topOverlay) {
    this.root = root;
    this.bottomOverlay = bottomOverlay;
    this.closeImage = closeImage;
    this.descriptionText = descriptionText;
    this.errorContainer = errorContainer;
    this.middleOverlay = middleOverlay;
    this.qrCodeIcon = qrCodeIcon;
    this.scannerView = scannerView;
    this.topOverlay = topOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the new root rather than the parent. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. If both close_image
      // and scanner_view are gone, only close_image is named, because the search stops at the
      // first miss.
      id = R.id.bottom_overlay;
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.description_text;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException here, not a NullPointerException.
      BodyText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.middle_overlay;
      QrScannerOverlayView middleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (middleOverlay == null) {
        break missingId;
      }

      id = R.id.qr_code_icon;
      ImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      FrameLayout scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.top_overlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityQrScannerBinding((ConstraintLayout) rootView, bottomOverlay, closeImage,
          descriptionText, errorContainer, middleOverlay, qrCodeIcon, scannerView, topOverlay);
    }
    // getResourceName gives the package:type/entry form of the recorded id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
