/*
 * Binds the activity_downgrade_status layout, whose root FrameLayout is returned by getRoot and
 * also published as container, so both fields point at one view. inflate builds the view tree and
 * delegates to bind, which does the only checks.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivityDowngradeStatusBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityDowngradeStatusBinding(@NonNull final FrameLayout root,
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
  public static ActivityDowngradeStatusBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDowngradeStatusBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.activity_downgrade_status, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added here by hand after
    // being inflated with attach set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDowngradeStatusBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a FrameLayout.
    final FrameLayout container = (FrameLayout) rootView;

    return new ActivityDowngradeStatusBinding((FrameLayout) rootView, container);
  }
}
