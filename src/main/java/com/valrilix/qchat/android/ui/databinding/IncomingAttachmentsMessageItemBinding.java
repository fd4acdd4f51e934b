/*
 * Gives typed access to the views of one incoming message row that carries attachments. These
 * cover the avatar and nickname, a bubble with text and an attachment list, a reply preview with
 * its own progress control, and a footer with time and state. inflate builds the row from
 * R.layout.incoming_attachments_message_item and passes it to bind. bind resolves each child id in
 * turn and throws, naming the first absent id, before any object is built. Every field is final
 * and is set only in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup;
import com.valrilix.qchat.android.ui.chat.view.MessageTextView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * The root is a LinearLayout, and getRoot returns that type so callers need no cast.
 */
public final class IncomingAttachmentsMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout footerBlock;

  @NonNull
  public final TextView label;

  /**
   * message (a MessageTextView) and messageBody (a MessageTextGroup) are looked up independently,
   * so the layout must define both ids even though they hold related content.
   */
  @NonNull
  public final MessageTextView message;

  @NonNull
  public final MessageTextGroup messageBody;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final ImageView replyAttachment;

  /**
   * bind requires all three reply-attachment ids: container, image and progress. Removing any one
   * of them from the layout makes every bind of this row fail.
   */
  @NonNull
  public final FrameLayout replyAttachmentContainer;

  @NonNull
  public final RoundProgressButton replyAttachmentProgress;

  @NonNull
  public final LinearLayout replyBlock;

  @NonNull
  public final AppCompatTextView replyText;

  @NonNull
  public final AppCompatTextView replyUser;

  @NonNull
  public final ImageView state;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Argument order must mirror the call at the end of bind. nickname, replyText, replyUser and
   * time are all AppCompatTextView, so swapping any two would compile and silently mislabel views.
   */
  private IncomingAttachmentsMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull ImageView avatar,
      @NonNull LinearLayout footerBlock, @NonNull TextView label, @NonNull MessageTextView message,
      @NonNull MessageTextGroup messageBody, @NonNull LinearLayout messageBubble,
      @NonNull AppCompatTextView nickname, @NonNull ImageView replyAttachment,
      @NonNull FrameLayout replyAttachmentContainer,
      @NonNull RoundProgressButton replyAttachmentProgress, @NonNull LinearLayout replyBlock,
      @NonNull AppCompatTextView replyText, @NonNull AppCompatTextView replyUser,
      @NonNull ImageView state, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.avatar = avatar;
    this.footerBlock = footerBlock;
    this.label = label;
    this.message = message;
    this.messageBody = messageBody;
    this.messageBubble = messageBubble;
    this.nickname = nickname;
    this.replyAttachment = replyAttachment;
    this.replyAttachmentContainer = replyAttachmentContainer;
    this.replyAttachmentProgress = replyAttachmentProgress;
    this.replyBlock = replyBlock;
    this.replyText = replyText;
    this.replyUser = replyUser;
    this.state = state;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against a container.
   */
  @NonNull
  public static IncomingAttachmentsMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws. Otherwise parent
   * serves only to produce fitting layout params for the root.
   */
  @NonNull
  public static IncomingAttachmentsMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the row's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.incoming_attachments_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so when several ids are absent only the first in that order,
   * starting with attachmentsList, is reported.
   */
  @NonNull
  public static IncomingAttachmentsMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.attachmentsList;
      // findChildViewById returns null both when the id is absent and when rootView is not a
      // ViewGroup. A bare non-group root therefore fails here, with attachmentsList named.
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.footerBlock;
      LinearLayout footerBlock = ViewBindings.findChildViewById(rootView, id);
      if (footerBlock == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.message;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than taking the null branch.
      MessageTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBody;
      MessageTextGroup messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.replyAttachment;
      ImageView replyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachment == null) {
        break missingId;
      }

      id = R.id.replyAttachmentContainer;
      FrameLayout replyAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.replyAttachmentProgress;
      RoundProgressButton replyAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachmentProgress == null) {
        break missingId;
      }

      id = R.id.replyBlock;
      LinearLayout replyBlock = ViewBindings.findChildViewById(rootView, id);
      if (replyBlock == null) {
        break missingId;
      }

      id = R.id.replyText;
      AppCompatTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.replyUser;
      AppCompatTextView replyUser = ViewBindings.findChildViewById(rootView, id);
      if (replyUser == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout,
      // even when every child was found.
      return new IncomingAttachmentsMessageItemBinding((LinearLayout) rootView, attachmentsList,
          avatar, footerBlock, label, message, messageBody, messageBubble, nickname,
          replyAttachment, replyAttachmentContainer, replyAttachmentProgress, replyBlock, replyText,
          replyUser, state, time);
    }
    // Reached only through a break. The name has the package:id/entry form, so an absent time view
    // gives a message ending in :id/time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract: a returned binding always holds every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
