/*
 * Gives typed references to the fifteen named child views of an outgoing message item layout whose
 * root is a LinearLayout. Callers either inflate the layout through one of the two inflate methods
 * or hand an existing view to bind; both paths end in bind, which looks each id up in a fixed
 * order and builds the binding only when all are present. A missing view aborts the whole bind
 * with an exception naming the first id that failed, so a returned binding never holds a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.qchat.android.ui.chat.view.MessageTextGroup;
import com.valrilix.qchat.android.ui.chat.view.MessageTextView;
import com.valrilix.qchat.android.ui.view.RoundProgressButton;

import res.R2;

public final class OutgoingAttachmentsMessageItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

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
   * Private, so every instance comes from bind, after each argument has been found.
   */
  private OutgoingAttachmentsMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull LinearLayout footerBlock,
      @NonNull TextView label, @NonNull MessageTextView message,
      @NonNull MessageTextGroup messageBody, @NonNull LinearLayout messageBubble,
      @NonNull ImageView replyAttachment, @NonNull FrameLayout replyAttachmentContainer,
      @NonNull RoundProgressButton replyAttachmentProgress, @NonNull LinearLayout replyBlock,
      @NonNull AppCompatTextView replyText, @NonNull AppCompatTextView replyUser,
      @NonNull ImageView state, @NonNull AppCompatTextView time, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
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
  public static OutgoingAttachmentsMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes, which need a
    // parent to be read, are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutgoingAttachmentsMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards only when asked;
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R2.layout.outgoing_attachments_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so getRoot on the result returns that same view.
    return bind(root);
  }

  @NonNull
  public static OutgoingAttachmentsMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out with id still set to
    // the view being sought, skipping the return below.
    missingId: {
      id = R2.id.attachmentsList;
      // Lookups are generic, so a view found under this id but of another class throws
      // ClassCastException at the assignment rather than yielding null.
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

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

      // Order decides the report: if both replyText and time were missing, the exception would
      // name replyText, since the search stops at the first failure.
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

      // The root cast requires the layout's top view to be a LinearLayout; another root type
      // throws ClassCastException.
      return new OutgoingAttachmentsMessageItemBinding((LinearLayout) rootView, attachmentsList,
          footerBlock, label, message, messageBody, messageBubble, replyAttachment,
          replyAttachmentContainer, replyAttachmentProgress, replyBlock, replyText, replyUser, state,
          time, warningIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in id/warningIcon when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
