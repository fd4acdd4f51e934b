/*
 * Gives typed access to the views of the sbp_replenish_bank_item layout: two images and a title
 * text under a RelativeLayout root. inflate builds the view tree and passes its root to bind. bind
 * finds each child and stores them with the root in an immutable holder, or throws if any is
 * absent.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import sbp.R2;

public final class SbpReplenishBankItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView sbpReplenishBankImage;

  @NonNull
  public final ImageView sbpReplenishBankSelect;

  @NonNull
  public final BodyText sbpReplenishBankTitle;

  private SbpReplenishBankItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ImageView sbpReplenishBankImage,
      @NonNull ImageView sbpReplenishBankSelect, @NonNull BodyText sbpReplenishBankTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.sbpReplenishBankImage = sbpReplenishBankImage;
    this.sbpReplenishBankSelect = sbpReplenishBankSelect;
    this.sbpReplenishBankTitle = sbpReplenishBankTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishBankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishBankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by hand below, so bind gets the layout's own root either way. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R2.layout.sbp_replenish_bank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishBankItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the view that
    // was not found. Checks run in field order, so if two views are missing, the earlier one is
    // reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException, not the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R2.id.sbpReplenishBankImage;
      ImageView sbpReplenishBankImage = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishBankImage == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishBankSelect;
      ImageView sbpReplenishBankSelect = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishBankSelect == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishBankTitle;
      BodyText sbpReplenishBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishBankTitle == null) {
        break missingId;
      }

      // rootView and root are one object, so layout and getRoot return the same view.
      return new SbpReplenishBankItemBinding((RelativeLayout) rootView, root, sbpReplenishBankImage,
          sbpReplenishBankSelect, sbpReplenishBankTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
