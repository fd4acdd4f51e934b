/*
 * Wraps the view tree inflated from R.layout.remote_banner_layout, whose root must be a
 * FrameLayout, and exposes four required descendant views as final fields. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first one it cannot find. Callers can also call bind directly on
 * a root that is already inflated.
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

public final class RemoteBannerLayoutBinding implements ViewBinding {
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

  private RemoteBannerLayoutBinding(@NonNull FrameLayout rootView,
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
  public static RemoteBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the parent only supplies layout params.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.remote_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves id
    // on the first missing view. If several views are missing, only the earliest in this order is
    // reported.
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

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new RemoteBannerLayoutBinding((FrameLayout) rootView, imagePlaceholder, remoteBannerImage,
          remoteBannerPlaceholder, textPlaceholder);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
