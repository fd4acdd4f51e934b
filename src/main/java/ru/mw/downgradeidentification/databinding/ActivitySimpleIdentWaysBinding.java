/*
 * Wraps the inflated simple-ident-ways activity layout, whose root is itself a FrameLayout, so
 * getRoot and frameLayout refer to one view. Either inflate overload inflates the layout and hands
 * the root to bind, which only casts it and builds the holder.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.downgradeidentification.R;

public final class ActivitySimpleIdentWaysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivitySimpleIdentWaysBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching happens only through the addView below; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_simple_ident_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleIdentWaysBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the root itself is the bound view, and a root of another
    // type fails here with ClassCastException.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ActivitySimpleIdentWaysBinding((FrameLayout) rootView, frameLayout);
  }
}
