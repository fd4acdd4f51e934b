/*
 * Binds the item_sbp_banks_description layout, a FrameLayout root with a single BodyText child,
 * and reaches bind from either inflate overload.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class ItemSbpBanksDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText description;

  private ItemSbpBanksDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpBanksDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpBanksDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching is done by the check below.
    View root = inflater.inflate(R2.layout.item_sbp_banks_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpBanksDescriptionBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block. The single lookup either succeeds or
    // throws a NullPointerException whose message carries the ID's package:type/entry name.
    int id = R2.id.description;
    BodyText description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ItemSbpBanksDescriptionBinding((FrameLayout) rootView, description);
  }
}
