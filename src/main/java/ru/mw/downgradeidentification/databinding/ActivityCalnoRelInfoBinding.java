/*
 * View binding for a layout whose root is a single FrameLayout, exposed both as the root and as
 * container, which refer to the same view object. Callers create it by inflating the layout
 * through inflate or by wrapping an already inflated view through bind.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivityCalnoRelInfoBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ActivityCalnoRelInfoBinding(@NonNull final FrameLayout root,
      @NonNull final FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCalnoRelInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalnoRelInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while attaching
    // happens below; passing true with a null parent throws NullPointerException at addView.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.activity_mobile_ident_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalnoRelInfoBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout container = (FrameLayout) rootView;

    return new ActivityCalnoRelInfoBinding((FrameLayout) rootView, container);
  }
}
