/*
 * Binds R.layout.replenish_activity, whose only bound view is its FrameLayout root, so
 * contentFrame and getRoot return the same object. bind does no child lookups and fails only on a
 * null root or a root that is not a FrameLayout.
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

public final class ReplenishActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ReplenishActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplenishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplenishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.replenish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplenishActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentFrame is the root itself rather than a child, so no ID lookup is needed.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new ReplenishActivityBinding((FrameLayout) rootView, contentFrame);
  }
}
