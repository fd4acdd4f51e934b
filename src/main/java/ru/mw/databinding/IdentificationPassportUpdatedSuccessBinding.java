/*
 * Wraps the identification_passport_updated_success layout, whose root is a RelativeLayout holding
 * one ImageView and two TextViews exposed as final fields. Both inflate overloads pass the new
 * root to bind. bind looks up each child by ID in field order and builds the holder only when all
 * three exist. A missing child stops the lookups and raises a NullPointerException naming that ID,
 * so a caller gets either every field filled or no binding at all.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdentificationPassportUpdatedSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activationSuccessPopup;

  @NonNull
  public final TextView activationSuccessTextTitle;

  @NonNull
  public final TextView goToMainScreen;

  private IdentificationPassportUpdatedSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activationSuccessPopup, @NonNull TextView activationSuccessTextTitle,
      @NonNull TextView goToMainScreen) {
    this.rootView = rootView;
    this.activationSuccessPopup = activationSuccessPopup;
    this.activationSuccessTextTitle = activationSuccessTextTitle;
    this.goToMainScreen = goToMainScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationPassportUpdatedSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationPassportUpdatedSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are made for it, but attachment is done
    // separately below; when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.identification_passport_updated_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationPassportUpdatedSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so a break from any check leaves the first
    // missing ID for the error message after the block.
    missingId: {
      id = R.id.activation_success_popup;
      ImageView activationSuccessPopup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activationSuccessPopup == null) {
        break missingId;
      }

      id = R.id.activation_success_text_title;
      TextView activationSuccessTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activationSuccessTextTitle == null) {
        break missingId;
      }

      id = R.id.go_to_main_screen;
      TextView goToMainScreen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToMainScreen == null) {
        break missingId;
      }

      // This is reached only when all three lookups found a view; the cast assumes the layout root
      // is a RelativeLayout and throws ClassCastException otherwise.
      return new IdentificationPassportUpdatedSuccessBinding((RelativeLayout) rootView,
          activationSuccessPopup, activationSuccessTextTitle, goToMainScreen);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message shows the
    // layout's ID name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
