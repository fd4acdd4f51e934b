/*
 * Wraps the root of one inflated layout that exposes no child views, so the binding is only a
 * typed handle on that root. Each inflate overload builds the view tree and passes it to bind,
 * which only wraps it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class BrabeNorBindActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BrabeNorBindActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BrabeNorBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrabeNorBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params without the
    // inflater adding the view, and attaching is done separately below. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.visa_alias_bind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrabeNorBindActivityBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this check makes a null root fail
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BrabeNorBindActivityBinding(rootView);
  }
}
