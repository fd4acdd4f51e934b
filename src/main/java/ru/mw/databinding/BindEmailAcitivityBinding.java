/*
 * Wraps the bind_email_acitivity layout, whose only bound view is its FrameLayout root. The root
 * is exposed under two names: as getRoot and as the container field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class BindEmailAcitivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself into both.
   */
  @NonNull
  public final FrameLayout bindEmailContainer;

  private BindEmailAcitivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bindEmailContainer) {
    this.rootView = rootView;
    this.bindEmailContainer = bindEmailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailAcitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindEmailAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_email_acitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no child lookups, so the only ways it can fail are a null argument or a root that is not
   * a FrameLayout.
   */
  @NonNull
  public static BindEmailAcitivityBinding bind(@NonNull View rootView) {
    // A null argument is rejected explicitly with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root throws ClassCastException here.
    FrameLayout bindEmailContainer = (FrameLayout) rootView;
    return new BindEmailAcitivityBinding((FrameLayout) rootView, bindEmailContainer);
  }
}
