/*
 * Gives typed access to the initial_circle_placeholder_holder layout: its LinearLayout root and
 * the required placeholderContainer of type ReflectionPlaceholderFrameLayout. Both inflate
 * overloads funnel through the three-argument one into bind. bind can also be used on a view
 * inflated elsewhere.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class InitialCirclePlaceholderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private InitialCirclePlaceholderHolderBinding(@NonNull LinearLayout root,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.root = root;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InitialCirclePlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialCirclePlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.initial_circle_placeholder_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialCirclePlaceholderHolderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Searches the root's descendants for the id. Null here means the layout lacks
      // placeholder_container, which leads to the exception below.
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      return new InitialCirclePlaceholderHolderBinding((LinearLayout) rootView, placeholderContainer);
    }
    // Turns the numeric id back into its resource name, so the error identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
