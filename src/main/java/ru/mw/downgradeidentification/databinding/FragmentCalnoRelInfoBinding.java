/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout. Both
 * inflate overloads build the view tree from AppResources.Layout.fragment_mobile_ident_info, add
 * it to a parent if asked, and pass the root to bind. bind looks up each of the eight children by
 * id in a fixed order. It calls the private constructor only when all eight are found; otherwise
 * it throws NullPointerException naming the first missing id. Every field is final and set once,
 * so an instance does not change after bind returns.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so callers can handle it like any other binding, while getRoot narrows
 * the returned type to RelativeLayout.
 */
public final class FragmentCalnoRelInfoBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; the child views are public final fields
   * filled once by the constructor.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SimpleButton closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BrandButton mainButton;

  @NonNull
  public final LinearLayout mainScreenLayout;

  @NonNull
  public final ImageView calnoRelConfirmationCloseButton;

  @NonNull
  public final BodyText ofertaText;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  /**
   * Two ImageViews and two BodyTexts are passed by position. Swapping image with
   * calnoRelConfirmationCloseButton, or ofertaText with subtitle, compiles without error and
   * binds the wrong views.
   */
  private FragmentCalnoRelInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SimpleButton closeButton, @NonNull ImageView image, @NonNull BrandButton mainButton,
      @NonNull LinearLayout mainScreenLayout, @NonNull ImageView calnoRelConfirmationCloseButton,
      @NonNull BodyText ofertaText, @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.image = image;
    this.mainButton = mainButton;
    this.mainScreenLayout = mainScreenLayout;
    this.calnoRelConfirmationCloseButton = calnoRelConfirmationCloseButton;
    this.ofertaText = ofertaText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentCalnoRelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalnoRelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from its type, but attachToRoot
    // is false so that adding the view is left to the next step.
    View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_mobile_ident_info, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so it stays attached to parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalnoRelInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one is
      // reported. For example, if image and title are both missing, the message names image.
      id = ru.mw.downgradeidentification.AppResources.Id.closeButton;
      SimpleButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.mainButton;
      BrandButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.mainScreenLayout;
      LinearLayout mainScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.calnoRelConfirmationCloseButton;
      ImageView calnoRelConfirmationCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (calnoRelConfirmationCloseButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.ofertaText;
      BodyText ofertaText = ViewBindings.findChildViewById(rootView, id);
      if (ofertaText == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found. A root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new FragmentCalnoRelInfoBinding((RelativeLayout) rootView, closeButton, image,
          mainButton, mainScreenLayout, calnoRelConfirmationCloseButton, ofertaText, subtitle,
          title);
    }
    // Only a break reaches this line, so id still holds the id whose lookup returned null.
    // getResourceName turns it into a package:type/entry string, for example one ending in
    // id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
