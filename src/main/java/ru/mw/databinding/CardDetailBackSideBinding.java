/*
 * Holds typed references to the `card_detail_back_side` layout: a `FrameLayout` root containing a
 * `RelativeLayout`, two text views, a progress bar and a plain `View`. `inflate` creates the tree
 * and passes it to `bind`. `bind` looks up the five children by id in a fixed order and builds the
 * immutable holder only if all are found. Otherwise it throws a `NullPointerException` that names
 * the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardDetailBackSideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cardBack;

  @NonNull
  public final TextView cardDetailCvv;

  @NonNull
  public final TextView cardDetailCvvPrefix;

  @NonNull
  public final ProgressBar cardDetailCvvProgressbar;

  @NonNull
  public final View paleHolder;

  private CardDetailBackSideBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cardBack,
      @NonNull TextView cardDetailCvv, @NonNull TextView cardDetailCvvPrefix,
      @NonNull ProgressBar cardDetailCvvProgressbar, @NonNull View paleHolder) {
    this.rootView = rootView;
    this.cardBack = cardBack;
    this.cardDetailCvv = cardDetailCvv;
    this.cardDetailCvvPrefix = cardDetailCvvPrefix;
    this.cardDetailCvvProgressbar = cardDetailCvvProgressbar;
    this.paleHolder = paleHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBackSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBackSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand in the next step. `parent` must be non-null when `attachToParent`
    // is true.
    View root = inflater.inflate(R.layout.card_detail_back_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBackSideBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Any `break missingId` jumps to the code after the block and throws. Normal completion of the
    // block always returns.
    missingId: {
      id = R.id.card_back;
      // `findChildViewById` searches the root's children for the id and returns null if none
      // matches.
      RelativeLayout cardBack = ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }

      id = R.id.card_detail_cvv;
      TextView cardDetailCvv = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCvv == null) {
        break missingId;
      }

      id = R.id.card_detail_cvv_prefix;
      TextView cardDetailCvvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCvvPrefix == null) {
        break missingId;
      }

      id = R.id.card_detail_cvv_progressbar;
      ProgressBar cardDetailCvvProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCvvProgressbar == null) {
        break missingId;
      }

      // `paleHolder` is looked up as a plain `View`, so no subtype cast can fail for it.
      id = R.id.pale_holder;
      View paleHolder = ViewBindings.findChildViewById(rootView, id);
      if (paleHolder == null) {
        break missingId;
      }

      // The root is cast to `FrameLayout` unchecked. Any other root type throws a
      // `ClassCastException`.
      return new CardDetailBackSideBinding((FrameLayout) rootView, cardBack, cardDetailCvv,
          cardDetailCvvPrefix, cardDetailCvvProgressbar, paleHolder);
    }
    // Produces a name like `package:id/pale_holder` for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
