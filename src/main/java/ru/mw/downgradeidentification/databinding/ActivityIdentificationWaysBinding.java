/*
 * Provides a view binding for activity_identification_ways, a layout with a FrameLayout root that
 * is stored both as root and as container. The one-argument inflate passes a null parent and no
 * attach, so the view gets no layout params from a parent.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivityIdentificationWaysBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityIdentificationWaysBinding(@NonNull final FrameLayout root,
      @NonNull final FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityIdentificationWaysBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentificationWaysBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent true the parent must be non-null; the binding is built whether or not
    // the view was attached.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.activity_identification_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentificationWaysBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root class other than FrameLayout fails here with ClassCastException.
    final FrameLayout container = (FrameLayout) rootView;

    return new ActivityIdentificationWaysBinding((FrameLayout) rootView, container);
  }
}
