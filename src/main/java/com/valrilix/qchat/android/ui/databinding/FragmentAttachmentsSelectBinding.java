/*
 * Inflates or wraps the fragment_attachments_select layout, a LinearLayout root holding six
 * required views: a RecyclerView gallery, four LinearLayouts and a swipeIndicator view. bind looks
 * them up in declaration order and throws a NullPointerException naming the first id it cannot
 * find. Both inflate overloads end in bind, so these checks run on every inflation.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentAttachmentsSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final LinearLayout selectDocumentLayout;

  @NonNull
  public final LinearLayout selectImageLayout;

  @NonNull
  public final LinearLayout storagePermissionsLayout;

  @NonNull
  public final View swipeIndicator;

  @NonNull
  public final LinearLayout takePhotoLayout;

  private FragmentAttachmentsSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gallery, @NonNull LinearLayout selectDocumentLayout,
      @NonNull LinearLayout selectImageLayout, @NonNull LinearLayout storagePermissionsLayout,
      @NonNull View swipeIndicator, @NonNull LinearLayout takePhotoLayout) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.selectDocumentLayout = selectDocumentLayout;
    this.selectImageLayout = selectImageLayout;
    this.storagePermissionsLayout = storagePermissionsLayout;
    this.swipeIndicator = swipeIndicator;
    this.takePhotoLayout = takePhotoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, which throws
    // NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R2.layout.fragment_attachments_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentsSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Every id matches its field name.
      id = R2.id.gallery;
      // The lookup is generic, so a view with this id that is not a RecyclerView throws
      // ClassCastException here rather than being reported as missing.
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R2.id.selectDocumentLayout;
      LinearLayout selectDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDocumentLayout == null) {
        break missingId;
      }

      id = R2.id.selectImageLayout;
      LinearLayout selectImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectImageLayout == null) {
        break missingId;
      }

      id = R2.id.storagePermissionsLayout;
      LinearLayout storagePermissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionsLayout == null) {
        break missingId;
      }

      id = R2.id.swipeIndicator;
      // Typed as plain View, so any view class under this id is accepted.
      View swipeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator == null) {
        break missingId;
      }

      id = R2.id.takePhotoLayout;
      LinearLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, even though four of the bound children
      // are LinearLayouts as well.
      return new FragmentAttachmentsSelectBinding((LinearLayout) rootView, gallery,
          selectDocumentLayout, selectImageLayout, storagePermissionsLayout, swipeIndicator,
          takePhotoLayout);
    }
    // Example: when swipeIndicator is absent, id is R2.id.swipeIndicator, and takePhotoLayout is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
