/*
 * Wraps the conversation_header_recipient layout, a FrameLayout root with a single TextView under
 * R.id.conversation_header. The inflate overloads create the tree and hand it to bind, which finds
 * the TextView and builds the instance.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ConversationHeaderRecipientBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guaranteed non-null, since bind refuses to construct without it.
   */
  @NonNull
  public final TextView conversationHeader;

  private ConversationHeaderRecipientBinding(@NonNull FrameLayout rootView,
      @NonNull TextView conversationHeader) {
    this.rootView = rootView;
    this.conversationHeader = conversationHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationHeaderRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationHeaderRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_header_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationHeaderRecipientBinding bind(@NonNull View rootView) {
    // If the layout has no view with this ID, bind throws a NullPointerException naming the
    // resource instead of returning a partial binding.
    TextView conversationHeader = ViewBindings.findChildViewById(rootView, R.id.conversation_header);
    if (conversationHeader == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.conversation_header)).toString());
    }
    // The cast throws ClassCastException for a root that is not a FrameLayout.
    return new ConversationHeaderRecipientBinding((FrameLayout) rootView, conversationHeader);
  }
}
