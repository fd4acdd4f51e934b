/*
 * Binds the main_banner layout, a FrameLayout root that holds a banner image and placeholder
 * views. bind looks up four children in a fixed order and stops at the first missing one, naming
 * its id in a NullPointerException. The binding is built only when all four are found. The inflate
 * overloads only inflate the layout, optionally add it to a parent, and delegate to bind.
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

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MainBannerBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView_;

  @NonNull public final ImageView bannerImage;

  /**
   * Typed as the placeholder frame layout from the UI kit, so the cast in bind throws
   * ClassCastException if the layout declares another view type under banner_placeholder.
   */
  @NonNull public final ReflectionPlaceholderFrameLayout bannerPlaceholder;

  /**
   * Kept as a plain View because bind does no cast for it, so any view type with this id is
   * accepted.
   */
  @NonNull public final View imagePlaceholderSmall;

  @NonNull public final LinearLayout textPlaceholderSmall;

  private MainBannerBinding(
    @NonNull FrameLayout rootView_,
    @NonNull ImageView bannerImage,
    @NonNull ReflectionPlaceholderFrameLayout bannerPlaceholder,
    @NonNull View imagePlaceholderSmall,
    @NonNull LinearLayout textPlaceholderSmall) {
    this.rootView_ = rootView_;
    this.bannerImage = bannerImage;
    this.bannerPlaceholder = bannerPlaceholder;
    this.imagePlaceholderSmall = imagePlaceholderSmall;
    this.textPlaceholderSmall = textPlaceholderSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBannerBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent is passed only so layout params are generated. Attaching happens just after, and
    // it needs a non-null parent when attachToParent is true.
    View root_ =
      inflater.inflate(R.layout.main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static MainBannerBinding bind(@NonNull View rootView_) {
    
    // The first missing view is reported by its resource name.
    int id;
    missingId:
    {
      // The lookup order decides which id is reported. If banner_image and banner_placeholder are
      // both absent, the exception names banner_image, because the first break leaves the block.
      ImageView bannerImage_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.banner_image);
      if (bannerImage_ == null) {
        id = R.id.banner_image;
        break missingId;
      }
      ReflectionPlaceholderFrameLayout bannerPlaceholder_ =
        (ReflectionPlaceholderFrameLayout) ViewBindings.findChildViewById(rootView_, R.id.banner_placeholder);
      if (bannerPlaceholder_ == null) {
        id = R.id.banner_placeholder;
        break missingId;
      }
      View imagePlaceholderSmall_ =
        ViewBindings.findChildViewById(rootView_, R.id.image_placeholder_small);
      if (imagePlaceholderSmall_ == null) {
        id = R.id.image_placeholder_small;
        break missingId;
      }
      LinearLayout textPlaceholderSmall_ =
        (LinearLayout) ViewBindings.findChildViewById(rootView_, R.id.text_placeholder_small);
      if (textPlaceholderSmall_ == null) {
        id = R.id.text_placeholder_small;
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all four lookups have succeeded.
      return new MainBannerBinding(
        (FrameLayout) rootView_,
        bannerImage_,
        bannerPlaceholder_,
        imagePlaceholderSmall_,
        textPlaceholderSmall_);
    }
    // id holds the value assigned just before whichever break was taken, so it is definitely
    // assigned at this point.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
