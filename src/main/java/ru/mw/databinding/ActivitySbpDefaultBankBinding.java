/*
 * Wraps activity_sbp_default_bank, whose root is a FragmentContainerView with no bound children,
 * giving it a typed handle. Both inflate overloads end in bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivitySbpDefaultBankBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  /**
   * The same FragmentContainerView as root, since bind passes one view for both arguments.
   */
  @NonNull
  public final FragmentContainerView rootLayout;

  private ActivitySbpDefaultBankBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySbpDefaultBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySbpDefaultBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root; with attach true, LayoutInflater
    // would return the parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sbp_default_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySbpDefaultBankBinding bind(@NonNull View rootView) {
    // The cast below lets null through, so without this guard a binding with a null root could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    final FragmentContainerView rootLayout = (FragmentContainerView) rootView;

    return new ActivitySbpDefaultBankBinding((FragmentContainerView) rootView, rootLayout);
  }
}
