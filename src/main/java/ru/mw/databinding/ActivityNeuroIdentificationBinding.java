/*
 * Binds the activity_neuro_identification layout, whose FrameLayout root is the only view it
 * exposes. inflate creates the tree and calls bind, which null-checks and casts the root. The
 * private rootLayout returned by getRoot and the public rootView field hold the same object, so
 * either can be used.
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

public final class ActivityNeuroIdentificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rootView;

  private ActivityNeuroIdentificationBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNeuroIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeuroIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_neuro_identification, parent, false);
    // Whenever attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeuroIdentificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, before the binding is built.
    FrameLayout rootView1 = (FrameLayout) rootView;

    return new ActivityNeuroIdentificationBinding((FrameLayout) rootView, rootView1);
  }
}
