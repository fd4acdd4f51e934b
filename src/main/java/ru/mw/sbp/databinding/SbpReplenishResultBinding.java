/*
 * Gives typed access to the ten views of the sbp_replenish_result layout under a ConstraintLayout
 * root. These are texts for bank header, bank title, amount and result title, a close image, a
 * status image, two buttons, and a card with its own text and button. inflate creates the tree and
 * calls bind. bind finds each view in declaration order and either returns an immutable holder
 * with all ten or throws naming the first missing id. Lookups search the whole subtree, so the
 * card's body and button are found wherever they sit under the root.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import sbp.R2;

public final class SbpReplenishResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText bankHeader;

  @NonNull
  public final BodyText bankTitle;

  /**
   * Typed as ImageView despite its name; click handling is attached to this image directly.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final HeaderText sbpReplenishResultAmount;

  @NonNull
  public final SimpleButton sbpReplenishResultButton;

  @NonNull
  public final HeaderText sbpReplenishResultTitle;

  /**
   * Held as a CardView, a container; the body text and button below are separate fields, not
   * reached through it.
   */
  @NonNull
  public final CardView sbpReplenishResultWarning;

  @NonNull
  public final BodyText sbpReplenishResultWarningBody;

  @NonNull
  public final BrandButton sbpReplenishResultWarningButton;

  @NonNull
  public final ImageView sbpReplenishStatusImage;

  private SbpReplenishResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText bankHeader, @NonNull BodyText bankTitle, @NonNull ImageView closeButton,
      @NonNull HeaderText sbpReplenishResultAmount,
      @NonNull SimpleButton sbpReplenishResultButton, @NonNull HeaderText sbpReplenishResultTitle,
      @NonNull CardView sbpReplenishResultWarning,
      @NonNull BodyText sbpReplenishResultWarningBody,
      @NonNull BrandButton sbpReplenishResultWarningButton,
      @NonNull ImageView sbpReplenishStatusImage) {
    this.rootView = rootView;
    this.bankHeader = bankHeader;
    this.bankTitle = bankTitle;
    this.closeButton = closeButton;
    this.sbpReplenishResultAmount = sbpReplenishResultAmount;
    this.sbpReplenishResultButton = sbpReplenishResultButton;
    this.sbpReplenishResultTitle = sbpReplenishResultTitle;
    this.sbpReplenishResultWarning = sbpReplenishResultWarning;
    this.sbpReplenishResultWarningBody = sbpReplenishResultWarningBody;
    this.sbpReplenishResultWarningButton = sbpReplenishResultWarningButton;
    this.sbpReplenishStatusImage = sbpReplenishStatusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the root is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R2.layout.sbp_replenish_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishResultBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return with id set to the id just searched. For
    // example, if the status image alone is absent, nine lookups succeed and id ends as
    // R2.id.sbpReplenishStatusImage.
    missingId: {
      id = R2.id.bankHeader;
      BodyText bankHeader = ViewBindings.findChildViewById(rootView, id);
      if (bankHeader == null) {
        break missingId;
      }

      id = R2.id.bankTitle;
      BodyText bankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankTitle == null) {
        break missingId;
      }

      id = R2.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultAmount;
      HeaderText sbpReplenishResultAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultAmount == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultButton;
      // findChildViewById casts to the declared local type. If the layout holds a different class
      // under this id, bind throws ClassCastException here rather than the missing-view error; the
      // same holds for the BrandButton below.
      SimpleButton sbpReplenishResultButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultButton == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultTitle;
      HeaderText sbpReplenishResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultTitle == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultWarning;
      CardView sbpReplenishResultWarning = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarning == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultWarningBody;
      BodyText sbpReplenishResultWarningBody = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarningBody == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishResultWarningButton;
      BrandButton sbpReplenishResultWarningButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarningButton == null) {
        break missingId;
      }

      id = R2.id.sbpReplenishStatusImage;
      ImageView sbpReplenishStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishStatusImage == null) {
        break missingId;
      }

      // The root is cast only once all lookups succeed, so a root of another type passes every
      // check and then fails here with ClassCastException.
      return new SbpReplenishResultBinding((ConstraintLayout) rootView, bankHeader, bankTitle,
          closeButton, sbpReplenishResultAmount, sbpReplenishResultButton, sbpReplenishResultTitle,
          sbpReplenishResultWarning, sbpReplenishResultWarningBody, sbpReplenishResultWarningButton,
          sbpReplenishStatusImage);
    }
    // getResourceName gives the id's full resource name, so the message shows the id as written in
    // the layout rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
