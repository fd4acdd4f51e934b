/*
 * Holds typed references to the views of the chat screen layout so that callers avoid repeated id
 * lookups and casts. Either inflate overload builds the view tree from R.layout.fragment_qchat and
 * hands it to bind. bind looks up each required child by id and stops at the first one it cannot
 * find, reporting that one by resource name; otherwise it passes every view to the private
 * constructor. The resulting object does not change: each reference is a final field fixed at
 * construction, and the root is exposed through getRoot. bind can also be called directly on a
 * tree inflated elsewhere, provided its root is a ConstraintLayout that contains every listed id.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valrilix.qchat.android.ui.view.OperatorTypingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * Implements ViewBinding so that code written against any binding can reach the root through
 * getRoot.
 */
public final class FragmentQchatBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out through getRoot; it is typed
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OperatorTypingView typingView;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton cancelReplyButton;

  @NonNull
  public final LinearLayout connectingEvent;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final TextView countUnreadMessages;

  /**
   * filesList, imagesList and messagesList are three separate RecyclerViews, and this class sets
   * no adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final View inputAreaDivider;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final LinearLayoutCompat placeholder;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final ImageView replyAttachment;

  @NonNull
  public final ConstraintLayout replyBlock;

  @NonNull
  public final ImageView replyDivider;

  @NonNull
  public final AppCompatTextView replyTextView;

  @NonNull
  public final AppCompatTextView replyUser;

  @NonNull
  public final ImageView scrollDown;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final LinearLayout statusBanner;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found. Argument order must match the call at the end of bind, because many parameters share a
   * type, such as the four ImageButtons and ImageViews, so a swap would still compile.
   */
  private FragmentQchatBinding(@NonNull ConstraintLayout rootView,
      @NonNull OperatorTypingView typingView, @NonNull ImageButton attachButton,
      @NonNull ImageButton cancelReplyButton, @NonNull LinearLayout connectingEvent,
      @NonNull TextView connectingText, @NonNull TextView countUnreadMessages,
      @NonNull RecyclerView filesList, @NonNull RecyclerView imagesList,
      @NonNull View inputAreaDivider, @NonNull ConstraintLayout inputContainer,
      @NonNull AppCompatEditText messageInput, @NonNull RecyclerView messagesList,
      @NonNull LinearLayoutCompat placeholder, @NonNull LinearLayout progress,
      @NonNull ImageView replyAttachment, @NonNull ConstraintLayout replyBlock,
      @NonNull ImageView replyDivider, @NonNull AppCompatTextView replyTextView,
      @NonNull AppCompatTextView replyUser, @NonNull ImageView scrollDown,
      @NonNull ImageButton sendButton, @NonNull LinearLayout statusBanner,
      @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.typingView = typingView;
    this.attachButton = attachButton;
    this.cancelReplyButton = cancelReplyButton;
    this.connectingEvent = connectingEvent;
    this.connectingText = connectingText;
    this.countUnreadMessages = countUnreadMessages;
    this.filesList = filesList;
    this.imagesList = imagesList;
    this.inputAreaDivider = inputAreaDivider;
    this.inputContainer = inputContainer;
    this.messageInput = messageInput;
    this.messagesList = messagesList;
    this.placeholder = placeholder;
    this.progress = progress;
    this.replyAttachment = replyAttachment;
    this.replyBlock = replyBlock;
    this.replyDivider = replyDivider;
    this.replyTextView = replyTextView;
    this.replyUser = replyUser;
    this.scrollDown = scrollDown;
    this.sendButton = sendButton;
    this.statusBanner = statusBanner;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentQchatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so the root gets layout params that fit
   * that container. If attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentQchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns this layout's own root
    // rather than parent; bind needs that root.
    View root = inflater.inflate(R.layout.fragment_qchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids. Lookups run in field order, so when several
   * views are absent only the first in this sequence is named in the error.
   */
  @NonNull
  public static FragmentQchatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Completing the block always ends in return, so the code after it runs only when a break
    // signals a failed lookup.
    missingId: {
      // Field names differ from ids where QChatFragment reads them so: animatedTyping gives
      // typingView, attach attachButton, cancelReply cancelReplyButton, send sendButton.
      id = R.id.animatedTyping;
      // findChildViewById searches below rootView, not rootView itself, and returns null when the
      // id is absent; each check below tests for that null.
      OperatorTypingView typingView = ViewBindings.findChildViewById(rootView, id);
      if (typingView == null) {
        break missingId;
      }

      id = R.id.attach;
      // The generic result is cast to ImageButton at this assignment, so a view of another class
      // under this id throws ClassCastException instead of taking the null branch.
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.cancelReply;
      ImageButton cancelReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyButton == null) {
        break missingId;
      }

      id = R.id.connectingEvent;
      LinearLayout connectingEvent = ViewBindings.findChildViewById(rootView, id);
      if (connectingEvent == null) {
        break missingId;
      }

      id = R.id.connectingText;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      id = R.id.countUnreadMessages;
      TextView countUnreadMessages = ViewBindings.findChildViewById(rootView, id);
      if (countUnreadMessages == null) {
        break missingId;
      }

      id = R.id.filesList;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.imagesList;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = R.id.inputAreaDivider;
      // Declared as plain View, so any view class placed at this id is accepted without a type
      // mismatch.
      View inputAreaDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaDivider == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.messageInput;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messagesList;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayoutCompat placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.replyAttachment;
      ImageView replyAttachment = ViewBindings.findChildViewById(rootView, id);
      if (replyAttachment == null) {
        break missingId;
      }

      id = R.id.replyBlock;
      ConstraintLayout replyBlock = ViewBindings.findChildViewById(rootView, id);
      if (replyBlock == null) {
        break missingId;
      }

      id = R.id.replyDivider;
      ImageView replyDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyDivider == null) {
        break missingId;
      }

      id = R.id.replyTextView;
      AppCompatTextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.replyUser;
      AppCompatTextView replyUser = ViewBindings.findChildViewById(rootView, id);
      if (replyUser == null) {
        break missingId;
      }

      id = R.id.scrollDown;
      ImageView scrollDown = ViewBindings.findChildViewById(rootView, id);
      if (scrollDown == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.statusBanner;
      LinearLayout statusBanner = ViewBindings.findChildViewById(rootView, id);
      if (statusBanner == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child was found.
      return new FragmentQchatBinding((ConstraintLayout) rootView, typingView, attachButton,
          cancelReplyButton, connectingEvent, connectingText, countUnreadMessages, filesList, imagesList,
          inputAreaDivider, inputContainer, messageInput, messagesList, placeholder, progress,
          replyAttachment, replyBlock, replyDivider, replyTextView, replyUser, scrollDown, sendButton,
          statusBanner, statusImage, statusText, toolbar);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing send button yields a message ending in :id/send. An id that the resources do not
    // know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a binding returned by bind always holds every view and
    // matches its @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
