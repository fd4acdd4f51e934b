/*
 * Inflates or wraps the message_actions layout, whose root is a FrameLayout, and keeps final
 * references to seven identified views inside it, three of them TextViews named as buttons.
 * Construction goes only through bind, which builds the instance when all seven ids resolve and
 * otherwise throws a NullPointerException naming the first id it could not find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class MessageActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView copyButton;

  /**
   * Also a FrameLayout, like the root, but it is a separate child found by id; it is not rootView.
   */
  @NonNull
  public final FrameLayout cutout;

  @NonNull
  public final LinearLayout messageActions;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final TextView saveButton;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View saveButtonDivider;

  private MessageActionsBinding(@NonNull FrameLayout rootView, @NonNull TextView copyButton,
      @NonNull FrameLayout cutout, @NonNull LinearLayout messageActions,
      @NonNull ImageView messageImage, @NonNull TextView replyButton, @NonNull TextView saveButton,
      @NonNull View saveButtonDivider) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.cutout = cutout;
    this.messageActions = messageActions;
    this.messageImage = messageImage;
    this.replyButton = replyButton;
    this.saveButton = saveButton;
    this.saveButtonDivider = saveButtonDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below, so that the inflated root,
    // not parent, reaches bind.
    View root = inflater.inflate(R.layout.message_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static MessageActionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.copyButton;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.cutout;
      FrameLayout cutout = ViewBindings.findChildViewById(rootView, id);
      if (cutout == null) {
        break missingId;
      }

      // The id is message_actions, with an underscore, while the field is messageActions; renaming
      // the id in the layout requires changing this reference.
      id = R.id.message_actions;
      LinearLayout messageActions = ViewBindings.findChildViewById(rootView, id);
      if (messageActions == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.replyButton;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonDivider;
      View saveButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonDivider == null) {
        break missingId;
      }

      return new MessageActionsBinding((FrameLayout) rootView, copyButton, cutout, messageActions,
          messageImage, replyButton, saveButton, saveButtonDivider);
    }
    // The message carries the full resource name, for example ending in "id/saveButtonDivider"
    // when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
