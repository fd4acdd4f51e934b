/*
 * Wraps the activity_web_master layout with no child references, exposing only the root as a plain
 * View. inflate creates the tree, and bind wraps whatever root it receives without any cast or
 * lookup.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityWebMasterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityWebMasterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebMasterBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView rather than storing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWebMasterBinding(rootView);
  }
}
