/*
 * Binds the item_sbp_bank_placeholder layout, whose root is a ReflectionPlaceholderFrameLayout,
 * and exposes two child views, checkbox and img, typed only as View. inflate and bind share one
 * path. bind fails with a NullPointerException naming the first of the two IDs it cannot find.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

import resources.R2;

public final class ItemSbpBankPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this ID.
   */
  @NonNull
  public final View checkbox;

  @NonNull
  public final View img;

  private ItemSbpBankPlaceholderBinding(@NonNull ReflectionPlaceholderFrameLayout rootView,
      @NonNull View checkbox, @NonNull View img) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.img = img;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpBankPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpBankPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachment is asked for, it is the separate addView call.
    View root = inflater.inflate(R2.layout.item_sbp_bank_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpBankPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R2.id.checkbox;
      View checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R2.id.img;
      View img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a
      // ReflectionPlaceholderFrameLayout.
      return new ItemSbpBankPlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView,
          checkbox, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
