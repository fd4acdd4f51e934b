/*
 * View binding for activity_bonus_showcase. It holds only the root view, because no child views
 * are bound.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityBonusShowcaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityBonusShowcaseBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds the view itself when attachToParent is true. That
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bonus_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusShowcaseBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with the name "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBonusShowcaseBinding(rootView);
  }
}
