/*
 * Wraps the activity_ident_kz_full_replicated layout, whose only bound view is its root
 * FrameLayout, held in both root and container. Creation goes through inflate, which ends in bind,
 * or through bind directly on an existing view.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivityEvviVanFullReplicatedBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityEvviVanFullReplicatedBinding(@NonNull final FrameLayout root,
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
  public static ActivityEvviVanFullReplicatedBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvviVanFullReplicatedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The third argument is false, so the inflater returns the new root rather than the parent;
    // the optional attach then happens at addView.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.activity_ident_kz_full_replicated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvviVanFullReplicatedBinding bind(@NonNull final View rootView) {
    // The explicit null check gives a named NullPointerException before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout container = (FrameLayout) rootView;

    return new ActivityEvviVanFullReplicatedBinding((FrameLayout) rootView, container);
  }
}
