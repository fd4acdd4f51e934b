/*
 * Binds the history_transaction_chat_comment_holder layout, exposing its content container, spacer
 * view, message text, title text and title container as final fields. inflate creates the tree,
 * and bind looks up all five ids in order. The private constructor only stores those results, so a
 * binding never holds a null child.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HistoryTransactionChatCommentHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as plain View, so callers get only View members on it without a cast.
   */
  @NonNull
  public final View header16dp;

  @NonNull
  public final TextView messageList;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private HistoryTransactionChatCommentHolderBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout content, @NonNull View header16dp, @NonNull TextView messageList,
      @NonNull TextView title, @NonNull LinearLayout titleContainer) {
    this.root = root;
    this.content = content;
    this.header16dp = header16dp;
    this.messageList = messageList;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryTransactionChatCommentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTransactionChatCommentHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so a non-null parent only shapes layout
    // params. Attaching, when requested, needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.history_transaction_chat_comment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTransactionChatCommentHolderBinding bind(@NonNull View rootView) {
    int id;
    // A missing child ends the labeled block with id still set to the failing lookup. For example,
    // if message_list is absent, content and header_16dp are found first and the exception names
    // message_list, while title and title_container are never searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header_16dp;
      View header16dp = ViewBindings.findChildViewById(rootView, id);
      if (header16dp == null) {
        break missingId;
      }

      id = R.id.message_list;
      TextView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top element
      // has another type.
      return new HistoryTransactionChatCommentHolderBinding((LinearLayout) rootView, content,
          header16dp, messageList, title, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
