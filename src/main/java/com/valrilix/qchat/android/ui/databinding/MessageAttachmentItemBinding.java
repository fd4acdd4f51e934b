/*
 * Inflates or wraps the message_attachment_item layout and holds final references to its
 * LinearLayout root and five identified views: an ImageView, an AppCompatTextView, a
 * RoundProgressButton, a TextView and a FrameLayout. bind looks them up in field order and creates
 * the instance only when all five exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class MessageAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final AppCompatTextView attachmentName;

  @NonNull
  public final RoundProgressButton attachmentProgress;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * Called only from bind, with arguments in this order. No two view parameters share a declared
   * type, but the root and iconContainer are both ViewGroups found separately.
   */
  private MessageAttachmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachmentIcon, @NonNull AppCompatTextView attachmentName,
      @NonNull RoundProgressButton attachmentProgress, @NonNull TextView attachmentSize,
      @NonNull FrameLayout iconContainer) {
    this.rootView = rootView;
    this.attachmentIcon = attachmentIcon;
    this.attachmentName = attachmentName;
    this.attachmentProgress = attachmentProgress;
    this.attachmentSize = attachmentSize;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, because inflating with attachToRoot true would return parent,
    // and bind needs this layout's own root.
    View root = inflater.inflate(R.layout.message_attachment_item, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id missing in lookup order is the one reported, so with attachmentName and
   * iconContainer both absent, only attachmentName is named. The root must be a LinearLayout for
   * the cast below.
   */
  @NonNull
  public static MessageAttachmentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.attachmentIcon;
      ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.attachmentName;
      AppCompatTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachmentProgress;
      RoundProgressButton attachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (attachmentProgress == null) {
        break missingId;
      }

      id = R.id.attachmentSize;
      TextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      return new MessageAttachmentItemBinding((LinearLayout) rootView, attachmentIcon,
          attachmentName, attachmentProgress, attachmentSize, iconContainer);
    }
    // The full resource name of the failing id, for example ending in "id/iconContainer", is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
