/*
 * Binds the actual_limits_banner layout: a FrameLayout root holding the banner ImageView, a
 * ReflectionPlaceholderFrameLayout, and two small placeholder views, one a plain View and one a
 * LinearLayout. inflate creates the tree, and bind resolves the four children by id in a fixed
 * order, throwing on the first one not found. Every lookup happens before construction, so a
 * returned binding never has a null field.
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

public final class ActualLimitsBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ReflectionPlaceholderFrameLayout bannerPlaceholder;

  /**
   * Typed as plain View, so no cast is applied on lookup and a view of any type with this id is
   * accepted.
   */
  @NonNull
  public final View imagePlaceholderSmall;

  @NonNull
  public final LinearLayout textPlaceholderSmall;

  private ActualLimitsBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bannerImage,
      @NonNull ReflectionPlaceholderFrameLayout bannerPlaceholder,
      @NonNull View imagePlaceholderSmall,
      @NonNull LinearLayout textPlaceholderSmall) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerPlaceholder = bannerPlaceholder;
    this.imagePlaceholderSmall = imagePlaceholderSmall;
    this.textPlaceholderSmall = textPlaceholderSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActualLimitsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualLimitsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the root is attached by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.actual_limits_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualLimitsBannerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // If banner_placeholder is absent, id equals R.id.banner_placeholder at the break. The later
    // image_placeholder_small and text_placeholder_small lookups never run, so only the first gap
    // is reported.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_placeholder;
      // The cast throws ClassCastException when a view with this id exists but is not a
      // ReflectionPlaceholderFrameLayout.
      ReflectionPlaceholderFrameLayout bannerPlaceholder =
          (ReflectionPlaceholderFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.image_placeholder_small;
      View imagePlaceholderSmall = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholderSmall == null) {
        break missingId;
      }

      id = R.id.text_placeholder_small;
      LinearLayout textPlaceholderSmall =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholderSmall == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActualLimitsBannerBinding((FrameLayout) rootView, bannerImage, bannerPlaceholder,
          imagePlaceholderSmall, textPlaceholderSmall);
    }
    // The resource name of the failed id, in package:type/entry form, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
