/*
 * Binds the fragment_sbp_identification layout, a ConstraintLayout root holding an image, a button
 * and a header title, into typed final fields. Both inflate overloads lead into bind. bind
 * resolves each child by ID in turn and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentSbpIdentificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose ID is imageView5, not from an ID matching this field's name.
   * Renaming either side means keeping the lookup in bind in step.
   */
  @NonNull
  public final ImageView identificationImage;

  @NonNull
  public final BrandButton sbpIdentificationButton;

  @NonNull
  public final HeaderText sbpIdentificationTitle;

  private FragmentSbpIdentificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView identificationImage,
      @NonNull BrandButton sbpIdentificationButton,
      @NonNull HeaderText sbpIdentificationTitle) {
    this.rootView = rootView;
    this.identificationImage = identificationImage;
    this.sbpIdentificationButton = sbpIdentificationButton;
    this.sbpIdentificationTitle = sbpIdentificationTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach, so root is
    // the layout's own root view.
    View root = inflater.inflate(R2.layout.fragment_sbp_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpIdentificationBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id left at the failing ID, which the error path
    // turns into a readable resource name.
    missingId: {
      id = R2.id.imageView5;
      ImageView identificationImage = ViewBindings.findChildViewById(rootView, id);
      if (identificationImage == null) {
        break missingId;
      }

      id = R2.id.sbpIdentificationButton;
      BrandButton sbpIdentificationButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpIdentificationButton == null) {
        break missingId;
      }

      id = R2.id.sbpIdentificationTitle;
      HeaderText sbpIdentificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpIdentificationTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSbpIdentificationBinding((ConstraintLayout) rootView,
          identificationImage, sbpIdentificationButton, sbpIdentificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
