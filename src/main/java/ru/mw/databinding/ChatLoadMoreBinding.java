/*
 * Wraps the inflated chat_load_more layout and exposes only its FrameLayout root, since no child
 * views are bound. Both inflate overloads end in bind, which does the cast.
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

public final class ChatLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatLoadMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLoadMoreBinding bind(@NonNull View rootView) {
    // Rejects a null view up front, since casting null would pass and yield a binding with no
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatLoadMoreBinding((FrameLayout) rootView);
  }
}
