/*
 * Gives typed access to the three child views of an inflated history_gift_card_field tree. Both
 * inflate overloads create the tree and pass its root to bind. bind looks each view up in turn. It
 * then either returns a binding that holds the FrameLayout root and all three views, or throws an
 * exception naming the first id it could not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.history_gift_card_field: the views its users reach, by id.
 */
public final class HistoryGiftCardFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View giftcardHistoryContainer;

  @NonNull
  public final View giftcardHistoryPlaceholder;

  @NonNull
  public final ImageView giftcardImage;

  private HistoryGiftCardFieldBinding(@NonNull FrameLayout rootView, @NonNull View giftcardHistoryContainer, @NonNull View giftcardHistoryPlaceholder, @NonNull ImageView giftcardImage) {
    this.rootView = rootView;
    this.giftcardHistoryContainer = giftcardHistoryContainer;
    this.giftcardHistoryPlaceholder = giftcardHistoryPlaceholder;
    this.giftcardImage = giftcardImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryGiftCardFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGiftCardFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, and bind
    // needs that root; a non-null parent still supplies layout params. A true attachToParent needs
    // a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.history_gift_card_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryGiftCardFieldBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view that was missing. Lookups run
    // in declaration order, so only the first missing id is reported.
    missingId: {
      id = R.id.giftcardHistoryContainer;
      View giftcardHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftcardHistoryContainer == null) {
        break missingId;
      }

      id = R.id.giftcardHistoryPlaceholder;
      View giftcardHistoryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (giftcardHistoryPlaceholder == null) {
        break missingId;
      }

      id = R.id.giftcardImage;
      ImageView giftcardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftcardImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new HistoryGiftCardFieldBinding((FrameLayout) rootView, giftcardHistoryContainer, giftcardHistoryPlaceholder, giftcardImage);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
