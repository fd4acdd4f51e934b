/*
 * Binds a card layout whose LinearLayout root holds eight required views: a front image, a small
 * image with its frame, three text views, a content container and a placeholder frame. bind looks
 * each one up in a fixed order and stops at the first absent view, so the exception always names a
 * single id even if several are missing. The inflate overloads only load the layout and optionally
 * attach it before delegating to bind, and the fields never change after construction.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class CardTextAndImageHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView cardFront;

  @NonNull
  public final ImageView cardFrontRightTopBlob;

  @NonNull
  public final FrameLayout cardFrontRightTopBlobContainer;

  @NonNull
  public final TextView cardInDeliveryLabel;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  /**
   * Argument order must match the lookup order in bind; parameters of equal type, such as the
   * three TextViews, would swap silently if reordered.
   */
  private CardTextAndImageHolderBinding(@NonNull LinearLayout root, @NonNull ImageView cardFront,
      @NonNull ImageView cardFrontRightTopBlob,
      @NonNull FrameLayout cardFrontRightTopBlobContainer,
      @NonNull TextView cardInDeliveryLabel, @NonNull TextView cardSubtitle,
      @NonNull TextView cardTitle, @NonNull LinearLayout contentContainer,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.root = root;
    this.cardFront = cardFront;
    this.cardFrontRightTopBlob = cardFrontRightTopBlob;
    this.cardFrontRightTopBlobContainer = cardFrontRightTopBlobContainer;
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
  public static CardTextAndImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTextAndImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added below instead, and bind runs
    // on it either way.
    View root = inflater.inflate(R.layout.card_text_and_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextAndImageHolderBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    // Example: if card_title is absent but every view looked up before it exists, the five earlier
    // lookups succeed, id becomes R.id.card_title and control jumps past the return to the throw.
    missingId: {
      ImageView cardFront = ViewBindings.findChildViewById(rootView, R.id.card_front);
      if (cardFront == null) {
        id = R.id.card_front;
        break missingId;
      }

      ImageView cardFrontRightTopBlob = ViewBindings.findChildViewById(rootView, R.id.card_front_right_top_blob);
      if (cardFrontRightTopBlob == null) {
        id = R.id.card_front_right_top_blob;
        break missingId;
      }

      FrameLayout cardFrontRightTopBlobContainer = ViewBindings.findChildViewById(rootView, R.id.card_front_right_top_blob_container);
      if (cardFrontRightTopBlobContainer == null) {
        id = R.id.card_front_right_top_blob_container;
        break missingId;
      }

      TextView cardInDeliveryLabel = ViewBindings.findChildViewById(rootView, R.id.card_in_delivery_label);
      if (cardInDeliveryLabel == null) {
        id = R.id.card_in_delivery_label;
        break missingId;
      }

      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, R.id.card_subtitle);
      if (cardSubtitle == null) {
        id = R.id.card_subtitle;
        break missingId;
      }

      TextView cardTitle = ViewBindings.findChildViewById(rootView, R.id.card_title);
      if (cardTitle == null) {
        id = R.id.card_title;
        break missingId;
      }

      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        id = R.id.content_container;
        break missingId;
      }

      // The generic lookup casts to the custom frame type at this assignment, so a view of another
      // type carrying this id throws ClassCastException rather than returning null.
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      return new CardTextAndImageHolderBinding((LinearLayout) rootView, cardFront,
          cardFrontRightTopBlob, cardFrontRightTopBlobContainer, cardInDeliveryLabel, cardSubtitle,
          cardTitle, contentContainer, placeholderContainer);
    }
    // Reached only through a break, so id is always assigned before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
