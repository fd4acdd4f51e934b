/*
 * Links the cession_activity layout to typed view references. inflate builds the tree, may attach
 * it, and hands it to bind, which finds the one required child container and wraps it together
 * with the root. The layout root must be a FrameLayout, and contentRoot refers to that same root
 * rather than to a separate child.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.credit.di.R2;

public final class CessionActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cessionContainer;

  @NonNull
  public final FrameLayout contentRoot;

  private CessionActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cessionContainer, @NonNull FrameLayout contentRoot) {
    this.rootView = rootView;
    this.cessionContainer = cessionContainer;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CessionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CessionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of the parent, which bind needs,
    // and the view is then attached by hand. A true flag requires a non-null parent.
    View root = inflater.inflate(R2.layout.cession_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CessionActivityBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R2.id.cessionContainer;
      FrameLayout cessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cessionContainer == null) {
        break missingId;
      }

      // Same object as rootView, so getRoot() and contentRoot are interchangeable.
      FrameLayout contentRoot = (FrameLayout) rootView;

      return new CessionActivityBinding((FrameLayout) rootView, cessionContainer, contentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
