package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binding for promo_banner_bottom_sheet; every field is required, including both guidelines, so
 * bind fails if any of the seven ids is absent.
 */
public final class PromoBannerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline buttonCenterGuideline;

  @NonNull
  public final SimpleButton negativeButton;

  @NonNull
  public final BrandButton positiveButton;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final QiwiText subTitle;

  @NonNull
  public final Guideline textCenterGuideline;

  @NonNull
  public final HeaderText title;

  private PromoBannerBottomSheetBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline buttonCenterGuideline, @NonNull SimpleButton negativeButton,
      @NonNull BrandButton positiveButton, @NonNull ImageView promoImage,
      @NonNull QiwiText subTitle, @NonNull Guideline textCenterGuideline,
      @NonNull HeaderText title) {
    this.root = root;
    this.buttonCenterGuideline = buttonCenterGuideline;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.promoImage = promoImage;
    this.subTitle = subTitle;
    this.textCenterGuideline = textCenterGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PromoBannerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoBannerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.promo_banner_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBannerBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported and later ones are not checked.
    missingId: {
      id = R.id.button_center_guideline;
      // A view found under an id but of another type throws ClassCastException, not the
      // missing-view error.
      Guideline buttonCenterGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.button_center_guideline);
      if (buttonCenterGuideline == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      SimpleButton negativeButton = (SimpleButton) ViewBindings.findChildViewById(rootView, R.id.negativeButton);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      BrandButton positiveButton = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.positiveButton);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.promoImage;
      ImageView promoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.promoImage);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.subTitle;
      QiwiText subTitle = (QiwiText) ViewBindings.findChildViewById(rootView, R.id.subTitle);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_center_guideline;
      Guideline textCenterGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.text_center_guideline);
      if (textCenterGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout passes the
      // id checks and only then throws ClassCastException.
      return new PromoBannerBottomSheetBinding((ConstraintLayout) rootView, buttonCenterGuideline,
          negativeButton, positiveButton, promoImage, subTitle, textCenterGuideline, title);
    }
    // Reached only via break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
