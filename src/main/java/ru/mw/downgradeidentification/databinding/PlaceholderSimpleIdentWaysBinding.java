/*
 * Wraps the placeholder sub-layout, a FrameLayout root holding one
 * ReflectionPlaceholderFrameLayout. It is reached either through its own inflate overloads or, as
 * in the fragment binding, by calling bind on an already inflated view.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class PlaceholderSimpleIdentWaysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the inner view found under id placeholderContainer, not the root.
   */
  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholder;

  private PlaceholderSimpleIdentWaysBinding(@NonNull FrameLayout rootView,
      @NonNull ReflectionPlaceholderFrameLayout placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderSimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderSimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_simple_ident_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderSimpleIdentWaysBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // The id is set before the lookup so the error after the block can name it, and with a single
    // required view any failure names placeholderContainer.
    missingId: {
      id = R.id.placeholderContainer;
      ReflectionPlaceholderFrameLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and the placeholder is a separate view beneath it.
      return new PlaceholderSimpleIdentWaysBinding((FrameLayout) rootView, placeholder);
    }
    // Uses the root's Resources to give the message a readable resource name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
