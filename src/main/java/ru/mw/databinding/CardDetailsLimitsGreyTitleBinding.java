/*
 * Binds the card_details_limits_grey_title layout, whose single TextView is the root. That view is
 * stored as both root and title, so getRoot() and title refer to the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class CardDetailsLimitsGreyTitleBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView title;

  private CardDetailsLimitsGreyTitleBinding(@NonNull TextView root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsLimitsGreyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsLimitsGreyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so bind receives the TextView
    // itself; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.card_details_limits_grey_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsLimitsGreyTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens, so this cast is the only check on the layout: a non-TextView root
    // throws ClassCastException.
    TextView title = (TextView) rootView;

    return new CardDetailsLimitsGreyTitleBinding((TextView) rootView, title);
  }
}
