/*
 * Wraps the inflated activity_qvclanding layout, a LinearLayout root with no other bound children,
 * so callers get it as a typed object. Both inflate overloads end in bind.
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

public final class ActivityQvclandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the same LinearLayout as root, since bind passes the one root view for both
   * arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ActivityQvclandingBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQvclandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQvclandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root; with attach true, LayoutInflater
    // would return the parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qvclanding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQvclandingBinding bind(@NonNull View rootView) {
    // The cast below lets null through, so this guard stops a binding with a null root from being
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final LinearLayout rootLayout = (LinearLayout) rootView;

    return new ActivityQvclandingBinding((LinearLayout) rootView, rootLayout);
  }
}
