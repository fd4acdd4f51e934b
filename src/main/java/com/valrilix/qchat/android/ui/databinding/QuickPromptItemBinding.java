/*
 * Wraps the inflated quick prompt item layout, a FrameLayout root holding one TextView, so callers
 * reach the prompt text without looking it up. inflate builds the view tree and passes it to bind,
 * which checks for the required child and throws if it is absent.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * View binding for R.layout.quick_prompt_item: the views its users reach, by id.
 */
public final class QuickPromptItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView promptText;

  private QuickPromptItemBinding(@NonNull FrameLayout rootView, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPromptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickPromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned, not the parent;
    // attaching is then done by hand, and only when asked.
    View root = inflater.inflate(R.layout.quick_prompt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickPromptItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to a single error path that names the
    // absent id.
    missingId: {
      id = R.id.promptText;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      return new QuickPromptItemBinding((FrameLayout) rootView, promptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
