/*
 * Holds the RelativeLayout root of activity_premium_info and nothing else, since no child view is
 * bound. Both inflate overloads delegate to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityPremiumInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  private ActivityPremiumInfoBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPremiumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens separately so that bind gets the
    // new root, not the parent, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_premium_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given is not a RelativeLayout, for example a view
    // inflated from another layout.
    return new ActivityPremiumInfoBinding((RelativeLayout) rootView);
  }
}
