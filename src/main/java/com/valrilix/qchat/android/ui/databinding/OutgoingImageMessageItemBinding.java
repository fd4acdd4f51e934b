/*
 * Gives typed references to the twenty-three named child views of an outgoing image message item
 * layout, plus its LinearLayout root. Both inflate methods create the view and hand it to bind,
 * and bind can also wrap a view inflated elsewhere. bind looks every id up in a fixed order and
 * only constructs the binding when all are found, so each public field is non-null for the life of
 * the object. Ids from footerBlock through warningIcon carry the same names and view types as in
 * OutgoingAttachmentsMessageItemBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup;
import com.valrilix.qchat.android.ui.chat.view.MessageTextView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import res.R2;

public final class OutgoingImageMessageItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete LinearLayout type instead of as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The attachment-prefixed fields and emptyAttachment are the views this layout adds beyond the
   * shared set beginning at footerBlock.
   */
  @NonNull
  public final LinearLayout attachmentFooterLayout;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final ConstraintLayout attachmentLayout;

  @NonNull
  public final ShapeableImageView attachmentPreview;

  /**
   * Two RoundProgressButton fields exist, attachmentProgress and replyAttachmentProgress, each
   * bound to its own id.
   */
  @NonNull
  public final RoundProgressButton attachmentProgress;

  @NonNull
  public final ImageView attachmentReload;

  @NonNull
  public final ImageView attachmentState;

  @NonNull
  public final AppCompatTextView attachmentTime;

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

  @NonNull
  public final ImageView warningIcon;

  /**
   * Private, so an instance can only be made by bind once all twenty-three lookups have succeeded;
   * arguments are stored as given, in the same order as the fields.
   */
  private OutgoingImageMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentFooterLayout, @NonNull TextView attachmentLabel,
      @NonNull ConstraintLayout attachmentLayout, @NonNull ShapeableImageView attachmentPreview,
      @NonNull RoundProgressButton attachmentProgress, @NonNull ImageView attachmentReload,
      @NonNull ImageView attachmentState, @NonNull AppCompatTextView attachmentTime,
      @NonNull ImageView emptyAttachment, @NonNull LinearLayout footerBlock,
      @NonNull TextView label, @NonNull MessageTextView message,
      @NonNull MessageTextGroup messageBody, @NonNull LinearLayout messageBubble,
      @NonNull ImageView replyAttachment, @NonNull FrameLayout replyAttachmentContainer,
      @NonNull RoundProgressButton replyAttachmentProgress, @NonNull LinearLayout replyBlock,
      @NonNull AppCompatTextView replyText, @NonNull AppCompatTextView replyUser,
      @NonNull ImageView state, @NonNull AppCompatTextView time, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.attachmentFooterLayout = attachmentFooterLayout;
    this.attachmentLabel = attachmentLabel;
    this.attachmentLayout = attachmentLayout;
    this.attachmentPreview = attachmentPreview;
    this.attachmentProgress = attachmentProgress;
    this.attachmentReload = attachmentReload;
    this.attachmentState = attachmentState;
    this.attachmentTime = attachmentTime;
    this.emptyAttachment = emptyAttachment;
    this.footerBlock = footerBlock;
    this.label = label;
    this.message = message;
    this.messageBody = messageBody;
    this.messageBubble = messageBubble;
    this.replyAttachment = replyAttachment;
    this.replyAttachmentContainer = replyAttachmentContainer;
    this.replyAttachmentProgress = replyAttachmentProgress;
    this.replyBlock = replyBlock;
    this.replyText = replyText;
    this.replyUser = replyUser;
    this.state = state;
    this.time = time;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutgoingImageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must add
    // the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutgoingImageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; passing parent only lets it shape the root's layout params. The
    // explicit addView follows when attachToParent is true, which needs a non-null parent or it
    // throws NullPointerException.
    View root = inflater.inflate(R2.layout.outgoing_image_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps exactly the view just inflated, so getRoot gives back that same
    // object.
    return bind(root);
  }

  @NonNull
  public static OutgoingImageMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block id holds exactly the
    // view that was not found and the code after the block can report it.
    missingId: {
      id = R2.id.attachmentFooterLayout;
      // findChildViewById searches the views below rootView, not rootView itself; the generic
      // result is cast to the declared type, so a view with the right id but the wrong class fails
      // with ClassCastException here.
      LinearLayout attachmentFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFooterLayout == null) {
        break missingId;
      }

      id = R2.id.attachmentLabel;
      TextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R2.id.attachmentLayout;
      ConstraintLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R2.id.attachmentPreview;
      ShapeableImageView attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R2.id.attachmentProgress;
      RoundProgressButton attachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (attachmentProgress == null) {
        break missingId;
      }

      id = R2.id.attachmentReload;
      ImageView attachmentReload = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReload == null) {
        break missingId;
      }

      id = R2.id.attachmentState;
      ImageView attachmentState = ViewBindings.findChildViewById(rootView, id);
      if (attachmentState == null) {
        break missingId;
      }

      id = R2.id.attachmentTime;
      AppCompatTextView attachmentTime = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTime == null) {
        break missingId;
      }

      // Example of the order rule: were both emptyAttachment and state missing, the error would
      // name emptyAttachment, as it is looked up ninth and state twenty-first.
      id = R2.id.emptyAttachment;
      ImageView emptyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (emptyAttachment == null) {
        break missingId;
      }

      // From here the lookups follow the same order as in the attachments item binding.
      id = R2.id.footerBlock;
      LinearLayout footerBlock = ViewBindings.findChildViewById(rootView, id);
      if (footerBlock == null) {
        break missingId;
      }

      id = R2.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R2.id.message;
      MessageTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R2.id.messageBody;
      MessageTextGroup messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R2.id.messageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R2.id.replyAttachment;
      ImageView replyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachment == null) {
        break missingId;
      }

      id = R2.id.replyAttachmentContainer;
      FrameLayout replyAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachmentContainer == null) {
        break missingId;
      }

      id = R2.id.replyAttachmentProgress;
      RoundProgressButton replyAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachmentProgress == null) {
        break missingId;
      }

      id = R2.id.replyBlock;
      LinearLayout replyBlock = ViewBindings.findChildViewById(rootView, id);
      if (replyBlock == null) {
        break missingId;
      }

      id = R2.id.replyText;
      AppCompatTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R2.id.replyUser;
      AppCompatTextView replyUser = ViewBindings.findChildViewById(rootView, id);
      if (replyUser == null) {
        break missingId;
      }

      // state is separate from attachmentState: both are ImageViews found under their own ids, and
      // both must be present.
      id = R2.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R2.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R2.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast requires the layout's top
      // view to be a LinearLayout or it throws ClassCastException.
      return new OutgoingImageMessageItemBinding((LinearLayout) rootView, attachmentFooterLayout,
          attachmentLabel, attachmentLayout, attachmentPreview, attachmentProgress, attachmentReload,
          attachmentState, attachmentTime, emptyAttachment, footerBlock, label, message,
          messageBody, messageBubble, replyAttachment, replyAttachmentContainer,
          replyAttachmentProgress, replyBlock, replyText, replyUser, state, time, warningIcon);
    }
    // The numeric id is turned into its full resource name, package:id/entry, so the message names
    // the missing view, for example ending in id/attachmentPreview.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partial binding, so callers never
    // receive an object with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
