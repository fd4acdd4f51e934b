/*
 * Binds the card_details_order_card_segment_holder layout and keeps its LinearLayout root plus two
 * TextViews, the track button and the text above it. Both inflate overloads inflate unattached,
 * optionally add the view to the parent, and then call bind. bind checks the children in field
 * order and throws on the first one it cannot find, so a returned binding always has every field
 * set.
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

public final class CardDetailsOrderCardSegmentHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView trackButton;

  @NonNull
  public final TextView textAboveButton;

  private CardDetailsOrderCardSegmentHolderBinding(@NonNull LinearLayout root,
      @NonNull TextView trackButton, @NonNull TextView textAboveButton) {
    this.root = root;
    this.trackButton = trackButton;
    this.textAboveButton = textAboveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsOrderCardSegmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsOrderCardSegmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment is left to addView so that bind
    // receives the inflated root. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.card_details_order_card_segment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsOrderCardSegmentHolderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // The track button reuses the card_detail_track_button id also used in the delivery segment.
      // Each lookup searches only below this rootView, so the two layouts do not collide.
      id = R.id.card_detail_track_button;
      TextView trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      // When the track button is present but this text is absent, id now holds
      // card_text_above_button_text, and that is the name the exception reports.
      id = R.id.card_text_above_button_text;
      TextView textAboveButton = ViewBindings.findChildViewById(rootView, id);
      if (textAboveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after both lookups have passed.
      return new CardDetailsOrderCardSegmentHolderBinding((LinearLayout) rootView, trackButton,
          textAboveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
