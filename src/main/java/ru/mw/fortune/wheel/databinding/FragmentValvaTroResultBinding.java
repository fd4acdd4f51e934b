/*
 * Holds typed references to the views of the fortune wheel result layout, built either by
 * inflating R.layout.fragment_fortune_wheel_result or by binding an existing tree. The inflate
 * overloads create the root and pass it to bind. bind checks that each required descendant exists
 * and then calls the private constructor, so an object exists only with all fields non-null.
 * Unlike the other fields, resultContainer is taken from the root itself, so it and getRoot()
 * return the same RelativeLayout.
 */
package ru.mw.fortune.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import valvatro.R;

public final class FragmentValvaTroResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final BrandButton button;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Same object as root, because bind assigns rootView to both; changes made through either field
   * affect one view.
   */
  @NonNull
  public final RelativeLayout resultContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BodyText linkButton;

  @NonNull
  public final LinearLayout mainScreenLayout;

  @NonNull
  public final LinearLayout prizeButton;

  @NonNull
  public final ImageView prizeButtonIcon;

  @NonNull
  public final BodyText prizeButtonText;

  @NonNull
  public final SimpleButton secondButton;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  /**
   * Private; bind is its only caller and passes rootView twice, once as root and once as
   * resultContainer.
   */
  private FragmentValvaTroResultBinding(@NonNull RelativeLayout root,
      @NonNull BrandButton button, @NonNull LinearLayout buttonsContainer,
      @NonNull RelativeLayout resultContainer, @NonNull ImageView image,
      @NonNull BodyText linkButton, @NonNull LinearLayout mainScreenLayout,
      @NonNull LinearLayout prizeButton, @NonNull ImageView prizeButtonIcon,
      @NonNull BodyText prizeButtonText, @NonNull SimpleButton secondButton,
      @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.root = root;
    this.button = button;
    this.buttonsContainer = buttonsContainer;
    this.resultContainer = resultContainer;
    this.image = image;
    this.linkButton = linkButton;
    this.mainScreenLayout = mainScreenLayout;
    this.prizeButton = prizeButton;
    this.prizeButtonIcon = prizeButtonIcon;
    this.prizeButtonText = prizeButtonText;
    this.secondButton = secondButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentValvaTroResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvaTroResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root rather than the parent.
    // Attaching then happens only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fortune_wheel_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry the ids below. The method stops at
   * the first absent id in this order and reports that one.
   */
  @NonNull
  public static FragmentValvaTroResultBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.button;
      BrandButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // resultContainer is not looked up but is rootView cast to RelativeLayout, since
      // findChildViewById would not return the root itself. If rootView is another type, the cast
      // throws ClassCastException here, and image and the later lookups never run.
      RelativeLayout resultContainer = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linkButton;
      BodyText linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.mainScreenLayout;
      LinearLayout mainScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenLayout == null) {
        break missingId;
      }

      id = R.id.prizeButton;
      LinearLayout prizeButton = ViewBindings.findChildViewById(rootView, id);
      if (prizeButton == null) {
        break missingId;
      }

      id = R.id.prizeButtonIcon;
      ImageView prizeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prizeButtonIcon == null) {
        break missingId;
      }

      id = R.id.prizeButtonText;
      BodyText prizeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (prizeButtonText == null) {
        break missingId;
      }

      id = R.id.secondButton;
      SimpleButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentValvaTroResultBinding((RelativeLayout) rootView, button, buttonsContainer,
          resultContainer, image, linkButton, mainScreenLayout, prizeButton, prizeButtonIcon,
          prizeButtonText, secondButton, subtitle, title);
    }
    // id still holds the value set just before the failed lookup, for example R.id.title when only
    // title is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
