/*
 * Binds the card_details_limits_black_subtitle layout, whose root is itself the TextView. The root
 * and subtitle fields therefore hold the same view object.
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

public final class CardDetailsLimitsBlackSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView subtitle;

  private CardDetailsLimitsBlackSubtitleBinding(@NonNull TextView root, @NonNull TextView subtitle) {
    this.root = root;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsLimitsBlackSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsLimitsBlackSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_details_limits_black_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsLimitsBlackSubtitleBinding bind(@NonNull View rootView) {
    // Any null that slips past the annotation fails here with the message "rootView", before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup, because the root is the subtitle. A root that is not a TextView
    // throws ClassCastException.
    TextView subtitle = (TextView) rootView;

    return new CardDetailsLimitsBlackSubtitleBinding((TextView) rootView, subtitle);
  }
}
