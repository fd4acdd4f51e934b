/*
 * Provides a view binding for the fragment_container_2 layout, a single LinearLayout exposed as
 * root and also as container, which hold the same object. Either inflate the layout through
 * inflate, or wrap an existing view with bind.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainer2Binding
    implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  private FragmentContainer2Binding(@NonNull final LinearLayout root,
      @NonNull final LinearLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContainer2Binding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainer2Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView below.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_container_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainer2Binding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException; the null check above turns a
    // null root into a named NullPointerException first.
    final LinearLayout container = (LinearLayout) rootView;

    return new FragmentContainer2Binding((LinearLayout) rootView, container);
  }
}
