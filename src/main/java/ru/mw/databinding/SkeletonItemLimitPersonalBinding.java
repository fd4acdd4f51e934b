/*
 * Binding for the skeleton_item_limit_personal layout that exposes only its root, a
 * ReflectionPlaceholderFrameLayout; the layout has no child fields. inflate inflates unattached,
 * optionally adds the view to the parent and then calls bind, which checks for null and casts the
 * root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class SkeletonItemLimitPersonalBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootPlaceholder;

  private SkeletonItemLimitPersonalBinding(
      @NonNull ReflectionPlaceholderFrameLayout rootPlaceholder) {
    this.rootPlaceholder = rootPlaceholder;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootPlaceholder;
  }

  @NonNull
  public static SkeletonItemLimitPersonalBinding bind(@NonNull View rootView) {
    // There are no children to look up, so this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other type throws ClassCastException.
    return new SkeletonItemLimitPersonalBinding((ReflectionPlaceholderFrameLayout) rootView);
  }

  @NonNull
  public static SkeletonItemLimitPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemLimitPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.skeleton_item_limit_personal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
