/*
 * Wraps the item_sbp_logo layout, whose FrameLayout root has no children looked up by ID, so the
 * binding exposes only getRoot().
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import resources.R2;

public final class ItemSbpLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSbpLogoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the following step so that root is the inflated FrameLayout.
    View root = inflater.inflate(R2.layout.item_sbp_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpLogoBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check bind makes is this explicit null test on its argument.
    // It fails with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemSbpLogoBinding((FrameLayout) rootView);
  }
}
