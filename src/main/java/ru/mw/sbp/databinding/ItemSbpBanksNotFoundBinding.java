/*
 * Binds the item_sbp_banks_not_found layout, a FrameLayout root with one BodyText child named
 * text, through the same inflate-then-bind path.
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

public final class ItemSbpBanksNotFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText text;

  private ItemSbpBanksNotFoundBinding(@NonNull FrameLayout rootView, @NonNull BodyText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpBanksNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpBanksNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params without attaching, so bind receives the item's
    // own root.
    View root = inflater.inflate(R2.layout.item_sbp_banks_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpBanksNotFoundBinding bind(@NonNull View rootView) {
    // A single required lookup: a null result throws at once, naming the ID by its resource name
    // instead of a bare number.
    int id = R2.id.text;
    BodyText text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ItemSbpBanksNotFoundBinding((FrameLayout) rootView, text);
  }
}
