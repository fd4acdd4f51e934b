/*
 * Binds the gosuslugi_button layout, whose FrameLayout root has no child views that the binding
 * exposes, so bind only checks and casts the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.gosuslugi_button: the views its users reach, by id.
 */
public final class GosuslugiButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private GosuslugiButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GosuslugiButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GosuslugiButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gosuslugi_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GosuslugiButtonBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this check is what turns a null root into a
    // NullPointerException with the message rootView instead of a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the given root is not a FrameLayout.
    return new GosuslugiButtonBinding((FrameLayout) rootView);
  }
}
