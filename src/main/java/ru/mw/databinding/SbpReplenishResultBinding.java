/*
 * Binds the sbp_replenish_result layout, a ConstraintLayout screen with a close button, a status
 * image, a title, an amount, a bank header and bank title, an action button, and a warning card
 * with body text and its own button. inflate creates the layout and hands the root to bind. bind
 * looks up each of the ten children by id and builds the binding only when all of them are
 * present. The first missing id is reported in a NullPointerException.
 */
package ru.mw.databinding;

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

import ru.mw.R;

public final class SbpReplenishResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText bankHeader;

  @NonNull
  public final BodyText bankTitle;

  /**
   * This is a plain ImageView, so any click handling is set up by the caller on this view.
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
   * The card is bound separately from the warning body and warning button fields, so each of the
   * three can be changed on its own.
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
      @NonNull SimpleButton sbpReplenishResultButton,
      @NonNull HeaderText sbpReplenishResultTitle, @NonNull CardView sbpReplenishResultWarning,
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
    // The inflater never attaches the root, because attaching there would return the parent. bind
    // must get the ConstraintLayout root, so attaching is done with addView.
    View root = inflater.inflate(R.layout.sbp_replenish_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishResultBinding bind(@NonNull View rootView) {
    int id;
    // There are ten lookups in field order, and each sets id before searching. A break leaves id
    // on the first absent view, and later views are never searched.
    missingId: {
      id = R.id.bankHeader;
      BodyText bankHeader = ViewBindings.findChildViewById(rootView, id);
      if (bankHeader == null) {
        break missingId;
      }

      id = R.id.bankTitle;
      BodyText bankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultAmount;
      HeaderText sbpReplenishResultAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultAmount == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultButton;
      SimpleButton sbpReplenishResultButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultButton == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultTitle;
      HeaderText sbpReplenishResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultTitle == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultWarning;
      CardView sbpReplenishResultWarning = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarning == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultWarningBody;
      BodyText sbpReplenishResultWarningBody = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarningBody == null) {
        break missingId;
      }

      id = R.id.sbpReplenishResultWarningButton;
      BrandButton sbpReplenishResultWarningButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishResultWarningButton == null) {
        break missingId;
      }

      id = R.id.sbpReplenishStatusImage;
      ImageView sbpReplenishStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (sbpReplenishStatusImage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new SbpReplenishResultBinding((ConstraintLayout) rootView, bankHeader, bankTitle,
          closeButton, sbpReplenishResultAmount, sbpReplenishResultButton,
          sbpReplenishResultTitle, sbpReplenishResultWarning, sbpReplenishResultWarningBody,
          sbpReplenishResultWarningButton, sbpReplenishStatusImage);
    }
    // For example, a layout lacking closeButton passes bankHeader and bankTitle, breaks at the
    // third lookup, and gives a message naming the closeButton entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
