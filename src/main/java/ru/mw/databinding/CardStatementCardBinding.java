/*
 * Binds the card_statement_card layout and keeps its LinearLayout root plus six children: an
 * ImageView for the card front, three TextViews, a LinearLayout content container and a
 * ReflectionPlaceholderFrameLayout. Inflation creates the root unattached, adds it to the parent
 * if asked, and passes it to bind. bind finds each child by id in declaration order, holding the
 * current id in one variable so that the first missing child can be named in the thrown exception.
 * A returned binding therefore has all six children non-null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class CardStatementCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * ImageView showing the card front, found under id card_front.
   */
  @NonNull
  public final ImageView cardFront;

  @NonNull
  public final TextView cardInDeliveryLabel;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  /**
   * Inner LinearLayout, separate from the root, found under id content_container.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Custom frame layout type from ru.mw.widget.placeholder, found under id placeholder_container;
   * bind's generic lookup returns it as this type.
   */
  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private CardStatementCardBinding(@NonNull LinearLayout root, @NonNull ImageView cardFront,
      @NonNull TextView cardInDeliveryLabel, @NonNull TextView cardSubtitle, @NonNull TextView cardTitle,
      @NonNull LinearLayout contentContainer,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.root = root;
    this.cardFront = cardFront;
    this.cardInDeliveryLabel = cardInDeliveryLabel;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.contentContainer = contentContainer;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardStatementCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStatementCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind always gets the LinearLayout root; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_statement_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStatementCardBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource id.
    int id;
    missingId: {
      // The order matters only for error reporting. If both card_title and placeholder_container
      // were missing, only card_title would be named, since the break happens at the first
      // failure.
      id = R.id.card_front;
      ImageView cardFront = ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }

      id = R.id.card_in_delivery_label;
      TextView cardInDeliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardInDeliveryLabel == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      // findChildViewById infers its return type from the target, so a view with this id of the
      // wrong class would fail with ClassCastException rather than break out of the block.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_container;
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point; the root itself must be a LinearLayout for
      // the cast to hold.
      return new CardStatementCardBinding((LinearLayout) rootView, cardFront, cardInDeliveryLabel,
          cardSubtitle, cardTitle, contentContainer, placeholderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
