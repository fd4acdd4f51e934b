/*
 * Wraps the inflated activity_premium_card_order layout, a LinearLayout root with no other bound
 * children, so callers get it as a typed object. Both inflate overloads end in bind, which casts
 * the root and builds the holder.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityPremiumCardOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the same LinearLayout as root, because bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ActivityPremiumCardOrderBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPremiumCardOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumCardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the new root itself; with attach true,
    // LayoutInflater would return the parent instead. When attachToParent is true, parent must be
    // non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.activity_premium_card_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumCardOrderBinding bind(@NonNull View rootView) {
    // The cast below lets a null through, so without this guard a binding holding a null root
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final LinearLayout rootLayout = (LinearLayout) rootView;

    return new ActivityPremiumCardOrderBinding((LinearLayout) rootView, rootLayout);
  }
}
