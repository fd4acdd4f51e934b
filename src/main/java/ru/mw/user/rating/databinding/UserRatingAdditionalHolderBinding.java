/*
 * Wraps the user_rating_additional_holder layout, a FrameLayout root with no bound children; that
 * root is its only state. UserRatingAdditionalFragmentBinding calls bind on the view under
 * additional_placeholder_container, so that view must be a FrameLayout.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import userrating.R;

public final class UserRatingAdditionalHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UserRatingAdditionalHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRatingAdditionalHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRatingAdditionalHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand when attachToParent is true. In that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.user_rating_additional_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRatingAdditionalHolderBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check keeps the binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to check; the cast is the only validation of the layout.
    return new UserRatingAdditionalHolderBinding((FrameLayout) rootView);
  }
}
