/*
 * Holds typed references to the `card_detail_image_holder` layout: a `FrameLayout` root containing
 * another `FrameLayout` and a `StoppableViewPager`. `inflate` creates the tree and passes it to
 * `bind`. `bind` looks up the two children in order. It returns the immutable holder when both
 * exist, or throws a `NullPointerException` naming the first id that was missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.cards.detail.view.holders.StoppableViewPager;

public final class CardDetailImageHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardImageContainer;

  @NonNull
  public final StoppableViewPager cardPager;

  private CardDetailImageHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardImageContainer, @NonNull StoppableViewPager cardPager) {
    this.rootView = rootView;
    this.cardImageContainer = cardImageContainer;
    this.cardPager = cardPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.card_detail_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailImageHolderBinding bind(@NonNull View rootView) {
    // Remembers which id is being resolved, so the error can name it after a break.
    int id;
    // A break skips the `return` and reaches the throw after the block.
    missingId: {
      id = R.id.card_image_container;
      // Only the root's children are searched. Null means no child has this id.
      FrameLayout cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      id = R.id.card_pager;
      // The view with this id must be a `StoppableViewPager`, the project's own class, or the
      // assignment throws a `ClassCastException`.
      StoppableViewPager cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      // The root is cast to `FrameLayout` without a check.
      return new CardDetailImageHolderBinding((FrameLayout) rootView, cardImageContainer,
          cardPager);
    }
    // Builds the full resource name, in the form `package:id/card_pager`, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
