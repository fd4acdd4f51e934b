/*
 * Holds typed references to the `card_detail_front_side` layout: a `FrameLayout` root with twelve
 * required children. These are one `ImageView`, three `LinearLayout`s, five text views, a
 * `RelativeLayout`, a plain `View` and a `ReflectionPlaceholderFrameLayout`. Both `inflate`
 * overloads hand the new tree to `bind`. `bind` resolves every child by id in a fixed order. If
 * all are found it builds the immutable holder; otherwise it throws a `NullPointerException`
 * naming the first id that was not found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class CardDetailFrontSideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCopyCardNumber;

  @NonNull
  public final LinearLayout cardDetailExpireContainer;

  @NonNull
  public final LinearLayout cardDetailNameContainer;

  @NonNull
  public final TextView cardDetailNumberSimple;

  @NonNull
  public final TextView cardExpire;

  @NonNull
  public final RelativeLayout cardFront;

  @NonNull
  public final TextView cardHolderNameTitle;

  @NonNull
  public final TextView cardHolderNameValue;

  @NonNull
  public final LinearLayout cardNumberClickableArea;

  @NonNull
  public final TextView cardValidThrough;

  @NonNull
  public final View paleHolder;

  /**
   * Typed as the project's `ReflectionPlaceholderFrameLayout`. The view in the layout must be that
   * class or a subclass, or the lookup assignment fails with a `ClassCastException`.
   */
  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private CardDetailFrontSideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCopyCardNumber, @NonNull LinearLayout cardDetailExpireContainer,
      @NonNull LinearLayout cardDetailNameContainer, @NonNull TextView cardDetailNumberSimple,
      @NonNull TextView cardExpire, @NonNull RelativeLayout cardFront,
      @NonNull TextView cardHolderNameTitle, @NonNull TextView cardHolderNameValue,
      @NonNull LinearLayout cardNumberClickableArea, @NonNull TextView cardValidThrough,
      @NonNull View paleHolder,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.rootView = rootView;
    this.btnCopyCardNumber = btnCopyCardNumber;
    this.cardDetailExpireContainer = cardDetailExpireContainer;
    this.cardDetailNameContainer = cardDetailNameContainer;
    this.cardDetailNumberSimple = cardDetailNumberSimple;
    this.cardExpire = cardExpire;
    this.cardFront = cardFront;
    this.cardHolderNameTitle = cardHolderNameTitle;
    this.cardHolderNameValue = cardHolderNameValue;
    this.cardNumberClickableArea = cardNumberClickableArea;
    this.cardValidThrough = cardValidThrough;
    this.paleHolder = paleHolder;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailFrontSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailFrontSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When `attachToParent` is true, `parent` must be non-null,
    // because `addView` is called on it directly.
    View root = inflater.inflate(R.layout.card_detail_front_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailFrontSideBinding bind(@NonNull View rootView) {
    // Records the id of each lookup in turn. On a break it holds the id that returned null.
    int id;
    // Leaving this block by `break missingId` always leads to the exception below. The only other
    // way out is the `return` after all twelve lookups.
    missingId: {
      id = R.id.btn_copy_card_number;
      // `ViewBindings.findChildViewById` looks through the root's children, not the root itself,
      // and returns null when no child has this id.
      ImageView btnCopyCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCardNumber == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. For example, if both `card_expire` and
      // `card_valid_through` are missing, only `card_expire` is named, because it is checked
      // first.
      id = R.id.card_detail_expire_container;
      LinearLayout cardDetailExpireContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailExpireContainer == null) {
        break missingId;
      }

      id = R.id.card_detail_name_container;
      LinearLayout cardDetailNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailNameContainer == null) {
        break missingId;
      }

      id = R.id.card_detail_number_simple;
      TextView cardDetailNumberSimple = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailNumberSimple == null) {
        break missingId;
      }

      id = R.id.card_expire;
      TextView cardExpire = ViewBindings.findChildViewById(rootView, id);
      if (cardExpire == null) {
        break missingId;
      }

      id = R.id.card_front;
      RelativeLayout cardFront = ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }

      id = R.id.card_holder_name_title;
      TextView cardHolderNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameTitle == null) {
        break missingId;
      }

      id = R.id.card_holder_name_value;
      TextView cardHolderNameValue = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameValue == null) {
        break missingId;
      }

      id = R.id.card_number_clickable_area;
      LinearLayout cardNumberClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberClickableArea == null) {
        break missingId;
      }

      id = R.id.card_valid_through;
      TextView cardValidThrough = ViewBindings.findChildViewById(rootView, id);
      if (cardValidThrough == null) {
        break missingId;
      }

      // `pale_holder` is also looked up by the back-side binding. Lookups are scoped to each
      // binding's own root, so the shared id does not clash.
      id = R.id.pale_holder;
      View paleHolder = ViewBindings.findChildViewById(rootView, id);
      if (paleHolder == null) {
        break missingId;
      }

      // The twelfth and final lookup. Once it passes, every field handed to the constructor is
      // non-null, as their `@NonNull` annotations state.
      id = R.id.placeholder_container;
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      // The root is cast to `FrameLayout` without a check. The arguments follow the constructor's
      // parameter order, which is alphabetical by field name.
      return new CardDetailFrontSideBinding((FrameLayout) rootView, btnCopyCardNumber,
          cardDetailExpireContainer, cardDetailNameContainer, cardDetailNumberSimple, cardExpire,
          cardFront, cardHolderNameTitle, cardHolderNameValue, cardNumberClickableArea,
          cardValidThrough, paleHolder, placeholderContainer);
    }
    // Turns the numeric id into a readable name such as `package:id/card_front` for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
