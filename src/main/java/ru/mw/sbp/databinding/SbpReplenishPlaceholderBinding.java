/*
 * Gives typed access to the sbp_replenish_placeholder layout: a FrameLayout root holding one
 * LinearLayout, container. It can be inflated on its own or bound to a view found inside a larger
 * tree, as SbpReplenishFragmentBinding.bind does.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sbp.R2;

public final class SbpReplenishPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  private SbpReplenishPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R2.layout.sbp_replenish_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When used on a view taken from an outer layout, rootView must be the placeholder's
   * FrameLayout. The search runs only beneath it, so a view with the same id elsewhere in the
   * outer tree is not picked up.
   */
  @NonNull
  public static SbpReplenishPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R2.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a wrong root type gives a ClassCastException rather
      // than the missing-view error.
      return new SbpReplenishPlaceholderBinding((FrameLayout) rootView, container);
    }
    // Names the container id when it is absent; an outer binding calling this method sees this
    // error instead of its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
