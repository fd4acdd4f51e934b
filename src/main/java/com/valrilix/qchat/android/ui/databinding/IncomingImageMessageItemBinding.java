/*
 * Inflates or wraps the incoming_image_message_item layout and holds a final reference to each of
 * its 24 identified child views, plus the LinearLayout root, so callers reach them as fields
 * instead of repeating lookups. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor, so every instance has already found all 24 ids. Nothing is mutable
 * after construction and instances share no state. The views themselves belong to the hierarchy
 * they were inflated into.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup;
import com.valrilix.qchat.android.ui.chat.view.MessageTextView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class IncomingImageMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches a layout id one to one. Its declared type must match the view class
   * in the layout, because bind assigns the result of the generic lookup straight to a variable of
   * this type.
   */
  @NonNull
  public final LinearLayout attachmentFooterLayout;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final ConstraintLayout attachmentLayout;

  @NonNull
  public final ShapeableImageView attachmentPreview;

  @NonNull
  public final RoundProgressButton attachmentProgress;

  @NonNull
  public final ImageView attachmentReload;

  @NonNull
  public final ImageView attachmentState;

  @NonNull
  public final AppCompatTextView attachmentTime;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView emptyAttachment;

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
   * Private, so an instance is only built by bind after every lookup has succeeded; the
   * constructor itself checks nothing. Several parameters share a type (six are ImageView), so the
   * argument order in bind must match this list, or views would land in the wrong fields without a
   * compile error.
   */
  private IncomingImageMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentFooterLayout, @NonNull TextView attachmentLabel,
      @NonNull ConstraintLayout attachmentLayout, @NonNull ShapeableImageView attachmentPreview,
      @NonNull RoundProgressButton attachmentProgress, @NonNull ImageView attachmentReload,
      @NonNull ImageView attachmentState, @NonNull AppCompatTextView attachmentTime,
      @NonNull ImageView avatar, @NonNull ImageView emptyAttachment,
      @NonNull LinearLayout footerBlock, @NonNull TextView label, @NonNull MessageTextView message,
      @NonNull MessageTextGroup messageBody, @NonNull LinearLayout messageBubble,
      @NonNull AppCompatTextView nickname, @NonNull ImageView replyAttachment,
      @NonNull FrameLayout replyAttachmentContainer,
      @NonNull RoundProgressButton replyAttachmentProgress, @NonNull LinearLayout replyBlock,
      @NonNull AppCompatTextView replyText, @NonNull AppCompatTextView replyUser,
      @NonNull ImageView state, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.attachmentFooterLayout = attachmentFooterLayout;
    this.attachmentLabel = attachmentLabel;
    this.attachmentLayout = attachmentLayout;
    this.attachmentPreview = attachmentPreview;
    this.attachmentProgress = attachmentProgress;
    this.attachmentReload = attachmentReload;
    this.attachmentState = attachmentState;
    this.attachmentTime = attachmentTime;
    this.avatar = avatar;
    this.emptyAttachment = emptyAttachment;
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
   * Returns the same view that was passed to bind, cast to LinearLayout. It is the view to add to
   * a container when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, and nothing is
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static IncomingImageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingImageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflating with true would return
    // parent instead of this layout's root, and bind would then search under the wrong view.
    // Passing parent still lets the inflater build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.incoming_image_message_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing an id has already been added to parent when
    // bind throws.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate, but that root must be a LinearLayout, or the cast
   * in the return throws ClassCastException. Lookups run in the order below and stop at the first
   * null: if avatar and time were both absent, only avatar would be named.
   */
  @NonNull
  public static IncomingImageMessageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // The block always ends in a return, so control reaches the code after it only through a
    // break, with id holding the lookup that failed.
    missingId: {
      id = R.id.attachmentFooterLayout;
      // The target type here is inferred from the variable, not checked by the lookup; a view of
      // another class under this id fails with ClassCastException rather than returning null.
      LinearLayout attachmentFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFooterLayout == null) {
        break missingId;
      }

      id = R.id.attachmentLabel;
      TextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      ConstraintLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.attachmentPreview;
      ShapeableImageView attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.attachmentProgress;
      RoundProgressButton attachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (attachmentProgress == null) {
        break missingId;
      }

      id = R.id.attachmentReload;
      ImageView attachmentReload = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReload == null) {
        break missingId;
      }

      id = R.id.attachmentState;
      ImageView attachmentState = ViewBindings.findChildViewById(rootView, id);
      if (attachmentState == null) {
        break missingId;
      }

      id = R.id.attachmentTime;
      AppCompatTextView attachmentTime = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTime == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.emptyAttachment;
      ImageView emptyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (emptyAttachment == null) {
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

      // Reached only when all 24 lookups returned non-null, which is what makes the @NonNull
      // annotations on the fields true.
      return new IncomingImageMessageItemBinding((LinearLayout) rootView, attachmentFooterLayout,
          attachmentLabel, attachmentLayout, attachmentPreview, attachmentProgress,
          attachmentReload, attachmentState, attachmentTime, avatar, emptyAttachment, footerBlock,
          label, message, messageBody, messageBubble, nickname, replyAttachment,
          replyAttachmentContainer, replyAttachmentProgress, replyBlock, replyText, replyUser,
          state, time);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing time view gives a
    // message ending in "id/time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
