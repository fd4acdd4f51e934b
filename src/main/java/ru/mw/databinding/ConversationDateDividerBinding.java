/*
 * Wraps the conversation_date_divider layout, a FrameLayout root containing one TextView with ID
 * date_divider. Inflation always ends in bind, which finds that TextView and rejects a tree that
 * lacks it.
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

public final class ConversationDateDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once constructed, because bind throws before the constructor runs if the view is
   * absent.
   */
  @NonNull
  public final TextView dateDivider;

  private ConversationDateDividerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateDivider) {
    this.rootView = rootView;
    this.dateDivider = dateDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDateDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationDateDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView can do it below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_date_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDateDividerBinding bind(@NonNull View rootView) {
    // Searched among rootView's descendants. A null result stops binding with a
    // NullPointerException that names the resource.
    TextView dateDivider = ViewBindings.findChildViewById(rootView, R.id.date_divider);
    if (dateDivider == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.date_divider)).toString());
    }
    return new ConversationDateDividerBinding((FrameLayout) rootView, dateDivider);
  }
}
