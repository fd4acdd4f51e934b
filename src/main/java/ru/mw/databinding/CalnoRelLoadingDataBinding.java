/*
 * Binds the loading-and-error layout to typed widget fields. The static inflate methods build the
 * view tree from the layout resource and pass its root to bind. bind looks up each required child
 * by ID, then either returns a holder or throws an exception naming the first child it could not
 * find. The holder only keeps these references, which are set once through the private constructor
 * that only bind calls.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.loader.ClockLoadingView;

public final class CalnoRelLoadingDataBinding implements ViewBinding {
  /**
   * Root of the bound tree, the very view passed to bind; exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as rootView, since bind casts the root itself instead of looking it up among the
   * children.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView identStatusImage;

  @NonNull
  public final ClockLoadingView identStatusWaitingAnimated;

  @NonNull
  public final BodyText calnoRelErrorBody;

  @NonNull
  public final SimpleButton calnoRelErrorButton;

  @NonNull
  public final HeaderText calnoRelErrorTitle;

  @NonNull
  public final SimpleButton calnoRelRetryButton;

  @NonNull
  public final BrandButton calnoRelRetryCallToActionButton;

  /**
   * Takes references without checks; bind makes sure none is null before calling.
   */
  private CalnoRelLoadingDataBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout rootFrame,
      @NonNull ImageView identStatusImage, @NonNull ClockLoadingView identStatusWaitingAnimated,
      @NonNull BodyText calnoRelErrorBody, @NonNull SimpleButton calnoRelErrorButton,
      @NonNull HeaderText calnoRelErrorTitle, @NonNull SimpleButton calnoRelRetryButton,
      @NonNull BrandButton calnoRelRetryCallToActionButton) {
    this.rootView = rootView;
    this.container = container;
    this.rootFrame = rootFrame;
    this.identStatusImage = identStatusImage;
    this.identStatusWaitingAnimated = identStatusWaitingAnimated;
    this.calnoRelErrorBody = calnoRelErrorBody;
    this.calnoRelErrorButton = calnoRelErrorButton;
    this.calnoRelErrorTitle = calnoRelErrorTitle;
    this.calnoRelRetryButton = calnoRelRetryButton;
    this.calnoRelRetryCallToActionButton = calnoRelRetryCallToActionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalnoRelLoadingDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalnoRelLoadingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, inflate would return the parent rather
    // than the new root. Passing parent still lets the root get layout params from it.
    View root = inflater.inflate(R.layout.mobile_ident_loading_data, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalnoRelLoadingDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // A failed lookup leaves this block with id still holding that view's ID, so only the first
    // absent view in this order is reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Casting before the remaining lookups means a root that is not a FrameLayout throws
      // ClassCastException here, even if later children are also missing.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.identStatusImage;
      ImageView identStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (identStatusImage == null) {
        break missingId;
      }

      id = R.id.identStatusWaitingAnimated;
      ClockLoadingView identStatusWaitingAnimated = ViewBindings.findChildViewById(rootView, id);
      if (identStatusWaitingAnimated == null) {
        break missingId;
      }

      id = R.id.calnoRelErrorBody;
      BodyText calnoRelErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelErrorBody == null) {
        break missingId;
      }

      id = R.id.calnoRelErrorButton;
      SimpleButton calnoRelErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelErrorButton == null) {
        break missingId;
      }

      id = R.id.calnoRelErrorTitle;
      HeaderText calnoRelErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelErrorTitle == null) {
        break missingId;
      }

      id = R.id.calnoRelRetryButton;
      SimpleButton calnoRelRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelRetryButton == null) {
        break missingId;
      }

      id = R.id.calnoRelRetryCallToActionButton;
      BrandButton calnoRelRetryCallToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelRetryCallToActionButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new CalnoRelLoadingDataBinding((FrameLayout) rootView, container, rootFrame,
          identStatusImage, identStatusWaitingAnimated, calnoRelErrorBody, calnoRelErrorButton,
          calnoRelErrorTitle, calnoRelRetryButton, calnoRelRetryCallToActionButton);
    }
    // Turns the numeric ID into its full resource name, so a missing container is reported with a
    // name ending in id/container instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
