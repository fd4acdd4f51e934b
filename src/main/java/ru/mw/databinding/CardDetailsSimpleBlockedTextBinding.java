/*
 * Binds the card_details_simple_blocked_text layout: a FrameLayout root with one required TextView
 * whose id is card_blocked_simple_text, exposed as blockedText. Every inflate path ends in bind,
 * so a missing child fails at inflation time rather than later at use.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardDetailsSimpleBlockedTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView blockedText;

  private CardDetailsSimpleBlockedTextBinding(@NonNull FrameLayout root,
      @NonNull TextView blockedText) {
    this.root = root;
    this.blockedText = blockedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardDetailsSimpleBlockedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsSimpleBlockedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when attachToParent is true; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.card_details_simple_blocked_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsSimpleBlockedTextBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // The field name differs from the resource id: blockedText is found by
      // card_blocked_simple_text. If that child is absent, the exception names
      // card_blocked_simple_text.
      id = R.id.card_blocked_simple_text;
      TextView blockedText = ViewBindings.findChildViewById(rootView, id);
      if (blockedText == null) {
        break missingId;
      }

      // This cast requires a FrameLayout root, unlike most of the other holders, which use
      // LinearLayout; any other root type throws ClassCastException.
      return new CardDetailsSimpleBlockedTextBinding((FrameLayout) rootView, blockedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
