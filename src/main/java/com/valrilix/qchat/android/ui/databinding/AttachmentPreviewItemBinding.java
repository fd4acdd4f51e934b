/*
 * Inflates or wraps the attachment_preview_item layout, whose ConstraintLayout root holds three
 * required views. bind looks them up in a fixed order and throws a NullPointerException naming the
 * first missing id. Field names do not follow the ids: attachmentProgress gives progressButton,
 * attachmentReload gives reloadButton, and image gives zoomView.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.qchat.android.ui.chat.view.ZoomView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class AttachmentPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundProgressButton progressButton;

  @NonNull
  public final ImageView reloadButton;

  @NonNull
  public final ZoomView zoomView;

  private AttachmentPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundProgressButton progressButton, @NonNull ImageView reloadButton,
      @NonNull ZoomView zoomView) {
    this.rootView = rootView;
    this.progressButton = progressButton;
    this.reloadButton = reloadButton;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, and attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R2.layout.attachment_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentPreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R2.id.attachmentProgress;
      // The lookup is generic, so a view with this id that is not a RoundProgressButton fails with
      // ClassCastException at this assignment instead of being reported as missing.
      RoundProgressButton progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = R2.id.attachmentReload;
      ImageView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R2.id.image;
      // The image id is typed as ZoomView here, unlike the plain ImageView used for the image id
      // in AttachmentItemBinding.
      ZoomView zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new AttachmentPreviewItemBinding((ConstraintLayout) rootView, progressButton,
          reloadButton, zoomView);
    }
    // id holds whichever of the three lookups failed last, because each step reassigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
