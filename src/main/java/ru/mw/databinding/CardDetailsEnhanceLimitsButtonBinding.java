/*
 * Binds the card_details_enhance_limits_button layout, a LinearLayout root holding one required
 * TextView with id enhance_limits_button. Inflation always goes through bind, which either returns
 * a complete binding or throws.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardDetailsEnhanceLimitsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView enhanceLimitsButton;

  private CardDetailsEnhanceLimitsButtonBinding(@NonNull LinearLayout root,
      @NonNull TextView enhanceLimitsButton) {
    this.root = root;
    this.enhanceLimitsButton = enhanceLimitsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsEnhanceLimitsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsEnhanceLimitsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off here and done by addView below, so the root handed to bind is the
    // inflated layout and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card_details_enhance_limits_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsEnhanceLimitsButtonBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // This is the only required child, so a failure here always reports enhance_limits_button as
      // the missing resource.
      id = R.id.enhance_limits_button;
      TextView enhanceLimitsButton = ViewBindings.findChildViewById(rootView, id);
      if (enhanceLimitsButton == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CardDetailsEnhanceLimitsButtonBinding((LinearLayout) rootView,
          enhanceLimitsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
