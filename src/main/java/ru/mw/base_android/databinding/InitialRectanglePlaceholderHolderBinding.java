/*
 * Binds the initial_rectangle_placeholder_holder layout, a LinearLayout root wrapping one
 * ReflectionPlaceholderFrameLayout, to typed fields. The inflate overloads inflate the layout and
 * pass the root to bind, which requires the placeholder_container child and casts the root to
 * LinearLayout.
 */
package ru.mw.base_android.databinding;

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

public final class InitialRectanglePlaceholderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private InitialRectanglePlaceholderHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitialRectanglePlaceholderHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialRectanglePlaceholderHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.initial_rectangle_placeholder_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialRectanglePlaceholderHolderBinding bind(@NonNull View rootView) {
    int id;
    // A missing placeholder_container breaks out of the block, and its resource name goes into the
    // NullPointerException message. A root that is not a LinearLayout fails instead with
    // ClassCastException at the constructor call.
    missingId: {
      id = R.id.placeholder_container;
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      return new InitialRectanglePlaceholderHolderBinding((LinearLayout) rootView,
          placeholderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
