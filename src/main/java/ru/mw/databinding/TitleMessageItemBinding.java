/*
 * Binds the title_message_item layout: a LinearLayout root with two body-text children, a message
 * view and a title view. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up the two children by ID, message first, and stores them in b and c.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class TitleMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout a;

  @NonNull
  public final BodyText b;

  @NonNull
  public final BodyText c;

  private TitleMessageItemBinding(@NonNull LinearLayout rootView, @NonNull BodyText titleMessageMessage,
      @NonNull BodyText titleMessageTitle) {
    this.a = rootView;
    this.b = titleMessageMessage;
    this.c = titleMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static TitleMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so a break reports that one. If both views are
    // absent, the message view is tried first and the exception names title_message_message.
    missingId: {
      id = R.id.title_message_message;
      BodyText titleMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageMessage == null) {
        break missingId;
      }

      id = R.id.title_message_title;
      BodyText titleMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageTitle == null) {
        break missingId;
      }

      // Reached only when both children were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new TitleMessageItemBinding((LinearLayout) rootView, titleMessageMessage,
          titleMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item's root, which bind needs, while
    // still taking layout params from the parent. addView attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.title_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
