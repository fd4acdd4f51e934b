/*
 * Binds the p_t_activity layout, whose root FrameLayout is itself the container. inflate creates
 * the layout and delegates to bind. bind needs no child lookups because both fields point at the
 * root.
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

public final class PTActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same view as rootView.
   */
  @NonNull
  public final FrameLayout container;

  private PTActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PTActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PTActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done manually below.
    View root = inflater.inflate(R.layout.p_t_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PTActivityBinding bind(@NonNull View rootView) {
    // No lookup would touch rootView, so this check makes a null root fail here instead of
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the container, so both fields refer to one FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new PTActivityBinding((FrameLayout) rootView, container);
  }
}
