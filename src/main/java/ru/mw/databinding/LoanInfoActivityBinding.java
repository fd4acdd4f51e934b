/*
 * Wraps the loan_info_activity layout, whose root is a FrameLayout, in a binding that does no
 * child lookups. Both inflate overloads inflate the layout and hand its root to bind.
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

public final class LoanInfoActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout a;

  @NonNull
  public final FrameLayout b;

  private LoanInfoActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loanFrame) {
    this.a = rootView;
    this.b = loanFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return a;
  }

  @NonNull
  public static LoanInfoActivityBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bind methods, this one only has to reject a null root, since it
    // never searches for children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loanFrame is the root view itself, so fields a and b refer to the same FrameLayout. A root
    // of any other type throws ClassCastException at this cast.
    FrameLayout loanFrame = (FrameLayout) rootView;
    return new LoanInfoActivityBinding((FrameLayout) rootView, loanFrame);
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
}
