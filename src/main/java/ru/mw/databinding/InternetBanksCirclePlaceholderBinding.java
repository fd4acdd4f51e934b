/*
 * Binds internet_banks_circle_placeholder: a LinearLayout root with a required
 * ReflectionPlaceholderFrameLayout, placeholderContainer, and a required plain View,
 * placeholderLine. inflate builds the tree and optionally adds it to a parent. bind then resolves
 * both children in order and either returns the binding or throws a NullPointerException whose
 * message names the first missing id.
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

public final class InternetBanksCirclePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  @NonNull
  public final View placeholderLine;

  private InternetBanksCirclePlaceholderBinding(@NonNull LinearLayout root,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer,
      @NonNull View placeholderLine) {
    this.root = root;
    this.placeholderContainer = placeholderContainer;
    this.placeholderLine = placeholderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InternetBanksCirclePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetBanksCirclePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when attachToParent is false. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.internet_banks_circle_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetBanksCirclePlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      // Typed as plain View, so any view class with this id is accepted. It is reached only once
      // placeholderContainer was found.
      View placeholderLine = ViewBindings.findChildViewById(rootView, R.id.placeholder_line);
      if (placeholderLine == null) {
        id = R.id.placeholder_line;
        break missingId;
      }

      // Both children are non-null at this point. Only the root cast can still fail, with
      // ClassCastException for a non-LinearLayout root.
      return new InternetBanksCirclePlaceholderBinding((LinearLayout) rootView, placeholderContainer,
          placeholderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
