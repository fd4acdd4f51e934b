/*
 * Wraps the card-info layout and exposes only its root LinearLayout. No child is looked up, so
 * bind only checks for null and casts the root.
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

public final class FragmentQvcCardInfoBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private FragmentQvcCardInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQvcCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and adds the root by hand, so bind gets the layout's root and not the
   * parent.
   */
  @NonNull
  public static FragmentQvcCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qvc_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQvcCardInfoBinding bind(@NonNull View rootView) {
    // Checks for null explicitly despite the annotation, and fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentQvcCardInfoBinding((LinearLayout) rootView);
  }
}
