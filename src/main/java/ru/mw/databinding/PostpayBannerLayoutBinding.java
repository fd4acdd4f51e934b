/*
 * Holds typed references to the root FrameLayout of postpay_banner_layout and four views inside
 * it, found by id. inflate always inflates without attaching, optionally adds the result to the
 * parent, then hands it to bind. bind looks up each id in turn and either builds the binding or
 * throws, stopping at the first id not found so the error names only that one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class PostpayBannerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View imagePlaceholder;

  @NonNull
  public final ImageView remoteBannerImage;

  @NonNull
  public final ReflectionPlaceholderFrameLayout remoteBannerPlaceholder;

  @NonNull
  public final LinearLayout textPlaceholder;

  private PostpayBannerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View imagePlaceholder, @NonNull ImageView remoteBannerImage,
      @NonNull ReflectionPlaceholderFrameLayout remoteBannerPlaceholder,
      @NonNull LinearLayout textPlaceholder) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.remoteBannerImage = remoteBannerImage;
    this.remoteBannerPlaceholder = remoteBannerPlaceholder;
    this.textPlaceholder = textPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostpayBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostpayBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the new view rather than the parent;
    // the parent, if any, still supplies layout parameters.
    View root = inflater.inflate(R.layout.postpay_banner_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostpayBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking the result, so breaking out of this block leaves id
    // holding the first view not found; for example, if image_placeholder is found but
    // remote_banner_image is not, the exception names remote_banner_image.
    missingId: {
      id = R.id.image_placeholder;
      View imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.remote_banner_image;
      ImageView remoteBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteBannerImage == null) {
        break missingId;
      }

      id = R.id.remote_banner_placeholder;
      ReflectionPlaceholderFrameLayout remoteBannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (remoteBannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.text_placeholder;
      LinearLayout textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires rootView itself to be a
      // FrameLayout.
      return new PostpayBannerLayoutBinding((FrameLayout) rootView, imagePlaceholder,
          remoteBannerImage, remoteBannerPlaceholder, textPlaceholder);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
