/*
 * Wraps the conversation_list_header_hack layout and exposes only its FrameLayout root, as no
 * child views are bound. Both inflate overloads end in bind, which casts the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ConversationListHeaderHackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ConversationListHeaderHackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListHeaderHackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListHeaderHackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent supplying layout params only. A null parent together
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.conversation_list_header_hack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListHeaderHackBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the cast below would accept null and build a binding with no
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConversationListHeaderHackBinding((FrameLayout) rootView);
  }
}
