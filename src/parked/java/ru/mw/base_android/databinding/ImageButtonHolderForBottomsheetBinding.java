package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config.AppIds;

/**
 * Binds the image_button_holder_for_bottomsheet layout. Every field is resolved once in bind and
 * cannot be null afterwards.
 */
public final class ImageButtonHolderForBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final FrameLayout actionImageContainer;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout contentContainer;

  private ImageButtonHolderForBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionImage, @NonNull FrameLayout actionImageContainer,
      @NonNull TextView actionText, @NonNull LinearLayout contentContainer) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionImageContainer = actionImageContainer;
    this.actionText = actionText;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonHolderForBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonHolderForBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand. Passing attachToParent true with a null parent throws NullPointerException from
    // addView.
    View root = inflater.inflate(AppIds.LayoutIds.image_button_holder_for_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonHolderForBottomsheetBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so the message names the first missing view in lookup
    // order.
    int id;
    missingId: {
      id = AppIds.ViewIds.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = AppIds.ViewIds.action_image_container;
      FrameLayout actionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionImageContainer == null) {
        break missingId;
      }

      id = AppIds.ViewIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = AppIds.ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ImageButtonHolderForBottomsheetBinding((LinearLayout) rootView, actionImage,
          actionImageContainer, actionText, contentContainer);
    }
    // getResourceName turns the numeric ID into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
