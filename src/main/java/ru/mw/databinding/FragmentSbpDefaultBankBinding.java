/*
 * Wraps the fragment_sbp_default_bank layout, whose only bound view is its FrameLayout root. bind
 * makes no id lookups, so a non-null FrameLayout root always gives a binding.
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

public final class FragmentSbpDefaultBankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragmentSbpDefaultBankBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpDefaultBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpDefaultBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sbp_default_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpDefaultBankBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only way bind rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root are the same object: the layout exposes its root under a second name.
    FrameLayout container = (FrameLayout) rootView;

    return new FragmentSbpDefaultBankBinding((FrameLayout) rootView, container);
  }
}
