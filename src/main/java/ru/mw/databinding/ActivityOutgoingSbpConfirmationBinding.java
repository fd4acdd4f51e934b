/*
 * Binds the activity_outgoing_sbp_confirmation layout, whose root is itself a
 * FragmentContainerView. inflate creates the tree and forwards it to bind, which null-checks and
 * casts the root. The private rootLayout behind getRoot and the public fragmentContainer field are
 * the same view, so the container is reached without any id lookup.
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

public final class ActivityOutgoingSbpConfirmationBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityOutgoingSbpConfirmationBinding(@NonNull FragmentContainerView rootLayout,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootLayout = rootLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOutgoingSbpConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutgoingSbpConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters. Attaching happens afterwards, so
    // with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_outgoing_sbp_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutgoingSbpConfirmationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    FragmentContainerView rootView1 = (FragmentContainerView) rootView;

    return new ActivityOutgoingSbpConfirmationBinding((FragmentContainerView) rootView, rootView1);
  }
}
