/*
 * Binds the card_details_limits_list_item layout, whose root LinearLayout is also exposed as
 * listItemContent. Both fields point at one view, so children added through either one land in the
 * same container.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class CardDetailsLimitsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout listItemContent;

  private CardDetailsLimitsListItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout listItemContent) {
    this.root = root;
    this.listItemContent = listItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsLimitsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsLimitsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView only when asked. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.card_details_limits_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsLimitsListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is the content container. If the root is not a
    // LinearLayout, the cast throws ClassCastException.
    LinearLayout listItemContent = (LinearLayout) rootView;

    return new CardDetailsLimitsListItemBinding((LinearLayout) rootView, listItemContent);
  }
}
