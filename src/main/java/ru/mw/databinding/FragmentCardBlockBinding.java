/*
 * Maps the fragment_card_block layout to typed fields: a title, a subtitle and an image, a close
 * ImageButton, two TextView actions inside a LinearLayout button container, and a RelativeLayout.
 * inflate builds the tree from the layout and hands its root to bind. bind resolves eight
 * snake_case ids in sequence into camelCase fields and returns the holder only when all are
 * present. getRoot exposes the FrameLayout root for a host to display.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentCardBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView although named a button; bound from block_card_btn.
   */
  @NonNull
  public final TextView blockCardButton;

  @NonNull
  public final LinearLayout blockRequestButtonContainer;

  @NonNull
  public final TextView cancelBlockCardButton;

  @NonNull
  public final ImageButton cardBlockCloseSign;

  @NonNull
  public final ImageView cardBlockImage;

  @NonNull
  public final TextView cardBlockSubtitle;

  @NonNull
  public final TextView cardBlockTitle;

  /**
   * Declared as a RelativeLayout, not a RecyclerView, and bound from postpay_content_recycler.
   */
  @NonNull
  public final RelativeLayout postpayContentRecycler;

  /**
   * Takes the eight views in the order bind resolves them. It is private, so only bind constructs
   * instances.
   */
  private FragmentCardBlockBinding(@NonNull FrameLayout rootView,
      @NonNull TextView blockCardButton, @NonNull LinearLayout blockRequestButtonContainer,
      @NonNull TextView cancelBlockCardButton, @NonNull ImageButton cardBlockCloseSign,
      @NonNull ImageView cardBlockImage, @NonNull TextView cardBlockSubtitle,
      @NonNull TextView cardBlockTitle, @NonNull RelativeLayout postpayContentRecycler) {
    this.rootView = rootView;
    this.blockCardButton = blockCardButton;
    this.blockRequestButtonContainer = blockRequestButtonContainer;
    this.cancelBlockCardButton = cancelBlockCardButton;
    this.cardBlockCloseSign = cardBlockCloseSign;
    this.cardBlockImage = cardBlockImage;
    this.cardBlockSubtitle = cardBlockSubtitle;
    this.cardBlockTitle = cardBlockTitle;
    this.postpayContentRecycler = postpayContentRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root stays detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params; addView then attaches the root when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow the field order, and the first null ends the block, so later views are not
      // searched.
      id = R.id.block_card_btn;
      TextView blockCardButton = ViewBindings.findChildViewById(rootView, id);
      if (blockCardButton == null) {
        break missingId;
      }

      id = R.id.block_request_button_container;
      LinearLayout blockRequestButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockRequestButtonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_block_card_btn;
      TextView cancelBlockCardButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBlockCardButton == null) {
        break missingId;
      }

      // Typed as ImageButton; a view of a different class under this id makes the assignment throw
      // ClassCastException.
      id = R.id.card_block_close_sign;
      ImageButton cardBlockCloseSign = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockCloseSign == null) {
        break missingId;
      }

      id = R.id.card_block_image;
      ImageView cardBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockImage == null) {
        break missingId;
      }

      id = R.id.card_block_subtitle;
      TextView cardBlockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockSubtitle == null) {
        break missingId;
      }

      id = R.id.card_block_title;
      TextView cardBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockTitle == null) {
        break missingId;
      }

      id = R.id.postpay_content_recycler;
      RelativeLayout postpayContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (postpayContentRecycler == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast requires a FrameLayout root.
      return new FragmentCardBlockBinding((FrameLayout) rootView, blockCardButton,
          blockRequestButtonContainer, cancelBlockCardButton, cardBlockCloseSign, cardBlockImage,
          cardBlockSubtitle, cardBlockTitle, postpayContentRecycler);
    }
    // id still holds the failed lookup. If the first five are found and card_block_subtitle is
    // missing, the message names card_block_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
