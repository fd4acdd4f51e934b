/*
 * Binds the card_details_order_card_simple_segment_holder layout: a LinearLayout root with one
 * required TextView whose id is text. The inflate overloads end in bind, which either returns a
 * full binding or throws naming the missing id.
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

public final class CardDetailsOrderCardSimpleSegmentHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView text;

  private CardDetailsOrderCardSimpleSegmentHolderBinding(@NonNull LinearLayout root,
      @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsOrderCardSimpleSegmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the root without layout params from a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsOrderCardSimpleSegmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off here so that bind gets the layout root; addView below does the
    // attaching only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.card_details_order_card_simple_segment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsOrderCardSimpleSegmentHolderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // This is the single required child, so a failure always reports the text resource.
      // getResourceName yields the full package:type/entry form of that id.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even though the
      // child was found.
      return new CardDetailsOrderCardSimpleSegmentHolderBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
