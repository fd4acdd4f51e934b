/*
 * Binds initial_token_settings_placeholder_holder, exposing its LinearLayout root and a required
 * ReflectionPlaceholderFrameLayout named placeholderContainer. inflate creates the view, attaches
 * it to a parent only on request, and passes it to bind. bind checks the single child and returns
 * the binding, or throws a NullPointerException carrying the missing id's name.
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

public final class InitialTokenSettingsPlaceholderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private InitialTokenSettingsPlaceholderHolderBinding(@NonNull LinearLayout root,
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
  public static InitialTokenSettingsPlaceholderHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialTokenSettingsPlaceholderHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.initial_token_settings_placeholder_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialTokenSettingsPlaceholderHolderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // There is only one required view, so the labelled block has a single exit path to the
      // error.
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      // getRoot later returns this same LinearLayout, cast here from the bound view.
      return new InitialTokenSettingsPlaceholderHolderBinding((LinearLayout) rootView, placeholderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
