/*
 * Inflates or wraps the attachment_item layout, a FrameLayout root holding two image views under
 * the ids close and image. bind checks them in that order and stops at the first one that is
 * missing, so only that id appears in the thrown NullPointerException and later ids are never
 * looked up.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  private AttachmentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that attaching happens only through addView below; this still lets the
    // parent supply layout params.
    View root = inflater.inflate(R2.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R2.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R2.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a FrameLayout.
      return new AttachmentItemBinding((FrameLayout) rootView, closeButton, imageView);
    }
    // Example: when close is found but image is not, id still holds R2.id.image here, and
    // getResourceName turns that id into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
