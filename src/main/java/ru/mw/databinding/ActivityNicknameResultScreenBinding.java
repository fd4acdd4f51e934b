/*
 * Binds the activity_nickname_result_screen layout and holds just its FrameLayout root, since no
 * child views are exposed. The one-argument inflate delegates with no parent and no attaching.
 * Every path ends in bind, which null-checks and casts the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityNicknameResultScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  private ActivityNicknameResultScreenBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNicknameResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root itself. With true, the
    // inflater would return the parent, and bind would then wrap the parent instead.
    View root = inflater.inflate(R.layout.activity_nickname_result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameResultScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNicknameResultScreenBinding((FrameLayout) rootView);
  }
}
