/*
 * Holds typed references to the fourteen child views of an inflated layout whose root is a
 * ConstraintLayout. The children form two groups: the error* views with the errorView container,
 * and the sms* views with the smsView container. Both inflate overloads inflate
 * AppResources.Layout.fragment_mobile_ident_sms, add the result to a parent if asked, and delegate
 * to bind. bind finds each child by id in a fixed order and builds the object only when none is
 * null. A single missing view ends binding with a NullPointerException that carries the resource
 * name of that id.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.pin.PinView;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCalnoRelSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final SimpleButton closeButton;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final BrandButton errorMainButton;

  @NonNull
  public final BodyText errorSubtitle;

  @NonNull
  public final HeaderText errorTitle;

  /**
   * errorView, smsView and the root are all ConstraintLayout, so they are told apart only by their
   * ids in bind and by their positions in the constructor.
   */
  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final BodyText smsDescription;

  @NonNull
  public final BodyText smsInfo;

  @NonNull
  public final PinView smsPin;

  /**
   * smsTitle is typed as an androidx Toolbar, so its title is set through Toolbar methods such as
   * setTitle rather than a text view setter.
   */
  @NonNull
  public final Toolbar smsTitle;

  @NonNull
  public final ConstraintLayout smsView;

  /**
   * Several arguments share a type: three LinearLayouts, three BodyTexts, and three
   * ConstraintLayouts counting the root. They are matched only by position, so this order must
   * stay in step with the call in bind or views land in the wrong fields without any compile
   * error.
   */
  private FragmentCalnoRelSmsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout buttonContainer, @NonNull SimpleButton closeButton,
      @NonNull ImageView errorImage, @NonNull BrandButton errorMainButton,
      @NonNull BodyText errorSubtitle, @NonNull HeaderText errorTitle,
      @NonNull ConstraintLayout errorView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull BodyText smsDescription,
      @NonNull BodyText smsInfo, @NonNull PinView smsPin, @NonNull Toolbar smsTitle,
      @NonNull ConstraintLayout smsView) {
    this.rootLayout = rootLayout;
    this.buttonContainer = buttonContainer;
    this.closeButton = closeButton;
    this.errorImage = errorImage;
    this.errorMainButton = errorMainButton;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.errorView = errorView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.smsDescription = smsDescription;
    this.smsInfo = smsInfo;
    this.smsPin = smsPin;
    this.smsTitle = smsTitle;
    this.smsView = smsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCalnoRelSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, and the caller places
    // getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalnoRelSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent's type without adding the view yet; the adding is done separately below.
    View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_mobile_ident_sms, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so a parent is required
    // in that case. The view is attached before bind, so it remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalnoRelSmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // All fourteen lookups follow field order, which decides which id is reported when several
      // views are absent. For example, with both errorView and smsPin missing, the message names
      // errorView, because its lookup comes first.
      id = ru.mw.downgradeidentification.AppResources.Id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.closeButton;
      SimpleButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorMainButton;
      BrandButton errorMainButton = ViewBindings.findChildViewById(rootView, id);
      if (errorMainButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorSubtitle;
      BodyText errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorTitle;
      HeaderText errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorView;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.smsDescription;
      BodyText smsDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsDescription == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.smsInfo;
      BodyText smsInfo = ViewBindings.findChildViewById(rootView, id);
      if (smsInfo == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.smsPin;
      PinView smsPin = ViewBindings.findChildViewById(rootView, id);
      if (smsPin == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.smsTitle;
      Toolbar smsTitle = ViewBindings.findChildViewById(rootView, id);
      if (smsTitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.smsView;
      ConstraintLayout smsView = ViewBindings.findChildViewById(rootView, id);
      if (smsView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds; a root of
      // another type throws ClassCastException here.
      return new FragmentCalnoRelSmsBinding((ConstraintLayout) rootView, buttonContainer,
          closeButton, errorImage, errorMainButton, errorSubtitle, errorTitle, errorView,
          linearLayout, linearLayout2, smsDescription, smsInfo, smsPin, smsTitle, smsView);
    }
    // Reached only by a break, so id still holds the id that was just looked up and not found;
    // getResourceName converts it to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example one ending in id/smsPin
    // when the PinView is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
