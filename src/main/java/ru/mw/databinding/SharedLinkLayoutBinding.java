/*
 * Wraps the root as a LinearLayout for getRoot. bind has no id to check, so its only failures are
 * a null argument and a root of another type.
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

/**
 * Binds shared_link_layout, included as nickname_share_number in nickname_need_identification and
 * nickname_status_expired; no view inside it is looked up.
 */
public final class SharedLinkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SharedLinkLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedLinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the root's layout params; the root is not attached unless
    // attachToParent is set.
    View root = inflater.inflate(R.layout.shared_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedLinkLayoutBinding bind(@NonNull View rootView) {
    // This check is explicit because @NonNull does not stop a null at run time; the exception
    // message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root class other than LinearLayout throws ClassCastException.
    return new SharedLinkLayoutBinding((LinearLayout) rootView);
  }
}
