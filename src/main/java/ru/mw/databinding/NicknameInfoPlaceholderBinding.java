/*
 * Binds a layout of which only the LinearLayout root is exposed; no child views are looked up.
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

public final class NicknameInfoPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NicknameInfoPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NicknameInfoPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NicknameInfoPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only, and attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.nickname_info_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NicknameInfoPlaceholderBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, and casting null would succeed and store a null
    // root, so this check fails early instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new NicknameInfoPlaceholderBinding((LinearLayout) rootView);
  }
}
