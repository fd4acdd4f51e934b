/*
 * Binds the card_details_delivery_segment_holder layout and keeps direct references to its
 * LinearLayout root and three TextViews. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent. The fields are final and
 * set once in the private constructor, so an instance always refers to the views it was built
 * from.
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

public final class CardDetailsDeliverySegmentHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView activateButton;

  @NonNull
  public final TextView inDeliveryText;

  @NonNull
  public final TextView trackButton;

  private CardDetailsDeliverySegmentHolderBinding(@NonNull LinearLayout root,
      @NonNull TextView activateButton, @NonNull TextView inDeliveryText, @NonNull TextView trackButton) {
    this.root = root;
    this.activateButton = activateButton;
    this.inDeliveryText = inDeliveryText;
    this.trackButton = trackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsDeliverySegmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsDeliverySegmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attachment is forced off so that
    // bind always gets the layout's own root. With attachToParent true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.card_details_delivery_segment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsDeliverySegmentHolderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // Lookups follow field order. If the in-delivery text is absent, id stays at
      // card_detail_in_delivery_text and the exception names that resource. The activate button
      // already found is then discarded.
      id = R.id.card_detail_activate_button;
      TextView activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.card_detail_in_delivery_text;
      TextView inDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (inDeliveryText == null) {
        break missingId;
      }

      id = R.id.card_detail_track_button;
      TextView trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      return new CardDetailsDeliverySegmentHolderBinding((LinearLayout) rootView, activateButton,
          inDeliveryText, trackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
