/*
 * Binds a chat screen: a LinearLayout root with a text input, a message list, a notification list
 * and a send image. bind casts the root first and reuses it as container, then looks up the four
 * children in order and throws for the first missing one, naming its resource id. The inflate
 * overloads load the layout, optionally attach it to a parent and delegate to bind, so every route
 * yields a fully populated holder with final fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final ImageView sendButton;

  private ChatLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull EditText inputField, @NonNull RecyclerView list,
      @NonNull RecyclerView notificationList, @NonNull ImageView sendButton) {
    this.root = root;
    // container and root refer to one view, so changes applied through either field affect the
    // whole screen.
    this.container = container;
    this.inputField = inputField;
    this.list = list;
    this.notificationList = notificationList;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    missingId: {
      // Because this cast runs before any lookup, a root of another type fails with
      // ClassCastException even when every child is present.
      LinearLayout container = (LinearLayout) rootView;

      // The input field and send button use the ids input and send; the two list ids match their
      // field names.
      EditText inputField = ViewBindings.findChildViewById(rootView, R.id.input);
      if (inputField == null) {
        id = R.id.input;
        break missingId;
      }

      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }

      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, R.id.notification_list);
      if (notificationList == null) {
        id = R.id.notification_list;
        break missingId;
      }

      ImageView sendButton = ViewBindings.findChildViewById(rootView, R.id.send);
      if (sendButton == null) {
        id = R.id.send;
        break missingId;
      }

      return new ChatLayoutBinding((LinearLayout) rootView, container, inputField, list,
          notificationList, sendButton);
    }
    // Example: if notification_list is missing, id holds R.id.notification_list and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
