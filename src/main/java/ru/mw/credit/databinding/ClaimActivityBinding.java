/*
 * Gives typed access to the claim_activity layout. inflate creates the tree and may attach it, and
 * bind checks for the one required child frame before wrapping it with the root, whose FrameLayout
 * instance also serves as contentRoot.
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

public final class ClaimActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout claimContainer;

  @NonNull
  public final FrameLayout contentRoot;

  /**
   * Private; bind is the only caller, so both frames are known to be non-null here.
   */
  private ClaimActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout claimContainer,
      @NonNull FrameLayout contentRoot) {
    this.rootView = rootView;
    this.claimContainer = claimContainer;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than the parent; attachToParent
    // true then adds it and needs a non-null parent.
    View root = inflater.inflate(R2.layout.claim_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimActivityBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // The resource id is snake_case claim_container while the field is claimContainer, so search
      // the layout for claim_container.
      id = R2.id.claim_container;
      FrameLayout claimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      FrameLayout contentRoot = (FrameLayout) rootView;

      return new ClaimActivityBinding((FrameLayout) rootView, claimContainer, contentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
