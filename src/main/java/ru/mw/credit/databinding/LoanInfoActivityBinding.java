/*
 * Binds the loan_info_activity layout, whose root is a FrameLayout with no children referenced by
 * id. bind therefore performs no lookups and can fail only on a null root or a root that is not a
 * FrameLayout.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import credit.R;

public final class LoanInfoActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Holds the same FrameLayout as getRoot(); bind sets both from one cast.
   */
  @NonNull
  public final FrameLayout rootCopy;

  private LoanInfoActivityBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootCopy) {
    this.rootView_ = rootView_;
    this.rootCopy = rootCopy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LoanInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanInfoActivityBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected with the bare
    // message "rootView" instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout rootCopy = (FrameLayout) rootView;

    return new LoanInfoActivityBinding((FrameLayout) rootView, rootCopy);
  }
}
