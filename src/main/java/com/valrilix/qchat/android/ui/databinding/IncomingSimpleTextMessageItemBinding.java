/*
 * Inflates or wraps the incoming_simple_text_message_item layout and keeps final references to the
 * 15 identified views under its LinearLayout root. Both inflate overloads funnel into bind, which
 * finds each id in turn and only then calls the private constructor, so an instance exists only
 * when all 15 were found. The fields match the avatar, footer, message, reply, state and time
 * fields of IncomingImageMessageItemBinding, without any of its attachment views.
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

import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup;
import com.valrilix.qchat.android.ui.chat.view.MessageTextView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class IncomingSimpleTextMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout footerBlock;

  @NonNull
  public final TextView label;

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
   * Several parameters share a type: four AppCompatTextView, three ImageView, and three
   * LinearLayout besides the root. The call in bind must keep this exact order, or views would
   * bind to the wrong fields without a compile error.
   */
  private IncomingSimpleTextMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout footerBlock, @NonNull TextView label,
      @NonNull MessageTextView message, @NonNull MessageTextGroup messageBody,
      @NonNull LinearLayout messageBubble, @NonNull AppCompatTextView nickname,
      @NonNull ImageView replyAttachment, @NonNull FrameLayout replyAttachmentContainer,
      @NonNull RoundProgressButton replyAttachmentProgress, @NonNull LinearLayout replyBlock,
      @NonNull AppCompatTextView replyText, @NonNull AppCompatTextView replyUser,
      @NonNull ImageView state, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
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

  /**
   * Hands back the view given to bind, already cast to LinearLayout there. It is what a caller
   * attaches when inflate did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container-specific LayoutParams are made and nothing is
   * attached.
   */
  @NonNull
  public static IncomingSimpleTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingSimpleTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflating with true would return parent rather than this
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.incoming_simple_text_message_item, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id not found, in the order below, is the one reported; with label and time both
   * absent, only label is named. A root that holds every id but is not a LinearLayout still fails,
   * at the cast, with ClassCastException.
   */
  @NonNull
  public static IncomingSimpleTextMessageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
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

      // Every local here is non-null, because each null lookup left the block through break before
      // this line.
      return new IncomingSimpleTextMessageItemBinding((LinearLayout) rootView, avatar, footerBlock,
          label, message, messageBody, messageBubble, nickname, replyAttachment,
          replyAttachmentContainer, replyAttachmentProgress, replyBlock, replyText, replyUser,
          state, time);
    }
    // For a missing replyUser view, the resource name ends in "id/replyUser", and that is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
