/*
 * Wraps the landing layout and exposes only its root LinearLayout. bind looks up no children, so
 * its only failures are a null root and a root of another type.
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

public final class FragmentQvclandingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private FragmentQvclandingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQvclandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to inflate and attaches by hand, so bind receives the layout's root rather than
   * the parent.
   */
  @NonNull
  public static FragmentQvclandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qvclanding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQvclandingBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation. The message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentQvclandingBinding((LinearLayout) rootView);
  }
}
