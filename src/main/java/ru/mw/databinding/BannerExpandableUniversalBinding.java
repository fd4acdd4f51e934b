/*
 * Exposes the six required child views of the banner_expandable_universal layout, rooted in a
 * FrameLayout. Control runs from inflate to bind, which finds each child by id in declaration
 * order and returns a new instance only once all six are found. If one is missing, bind stops at
 * it and throws an exception whose message names the id it was seeking.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EllipsizingTextView;

public final class BannerExpandableUniversalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up with R.id.button_banner_hide; the field names here differ from the layout ids.
   */
  @NonNull
  public final Button hideBannerButton;

  @NonNull
  public final Button resetFiltersButton;

  @NonNull
  public final EllipsizingTextView bannerEllipsizeText;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerSpacer;

  @NonNull
  public final EllipsizingTextView bannerTitle;

  /**
   * Stores each found view once; the fields are final and cannot be swapped later.
   */
  private BannerExpandableUniversalBinding(@NonNull FrameLayout rootView,
      @NonNull Button hideBannerButton, @NonNull Button resetFiltersButton,
      @NonNull EllipsizingTextView bannerEllipsizeText, @NonNull ImageView bannerImage,
      @NonNull TextView bannerSpacer, @NonNull EllipsizingTextView bannerTitle) {
    this.rootView = rootView;
    this.hideBannerButton = hideBannerButton;
    this.resetFiltersButton = resetFiltersButton;
    this.bannerEllipsizeText = bannerEllipsizeText;
    this.bannerImage = bannerImage;
    this.bannerSpacer = bannerSpacer;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached; the root gets no layout params from a parent.
   */
  @NonNull
  public static BannerExpandableUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced only on that
   * branch.
   */
  @NonNull
  public static BannerExpandableUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_expandable_universal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerExpandableUniversalBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the constructor call to the throw; later ids are never
    // checked.
    missingId: {
      id = R.id.button_banner_hide;
      Button hideBannerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (hideBannerButton == null) {
        break missingId;
      }

      id = R.id.button_reset_filters;
      Button resetFiltersButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetFiltersButton == null) {
        break missingId;
      }

      id = R.id.ellipsize_text__banner;
      EllipsizingTextView bannerEllipsizeText = (EllipsizingTextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerEllipsizeText == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Bound from R.id.space80dp and cast to TextView, so the view under that id must be a
      // TextView or a subclass.
      id = R.id.space80dp;
      TextView bannerSpacer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerSpacer == null) {
        break missingId;
      }

      id = R.id.title_banner;
      EllipsizingTextView bannerTitle = (EllipsizingTextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new BannerExpandableUniversalBinding((FrameLayout) rootView, hideBannerButton,
          resetFiltersButton, bannerEllipsizeText, bannerImage, bannerSpacer, bannerTitle);
    }
    // The message holds the full resource name of the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
