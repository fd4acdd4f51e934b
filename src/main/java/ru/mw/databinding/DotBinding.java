/*
 * Wraps the dot layout root as a binding with no child fields, so getRoot is its only view
 * accessor. inflate builds the view and passes it to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class DotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DotBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for layout params, then attached by addView only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of producing a binding with no
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DotBinding(rootView);
  }
}
