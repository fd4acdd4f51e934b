/*
 * Wraps the image_button_with_arrow_gray layout under a FrameLayout root. It holds an ImageView,
 * its FrameLayout container, a BodyText label and an arrow ImageView. inflate hands the new root
 * to bind, which finds the four children by ID in field order and throws a NullPointerException
 * naming the first one missing. The fifth field, rootFrameLayout, is the root itself rather than a
 * looked-up child, so it and getRoot() return the same FrameLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ImageButtonWithArrowGrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final FrameLayout actionImageContainer;

  @NonNull
  public final BodyText actionText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout rootFrameLayout;

  private ImageButtonWithArrowGrayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionImage, @NonNull FrameLayout actionImageContainer,
      @NonNull BodyText actionText, @NonNull ImageView arrow,
      @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionImageContainer = actionImageContainer;
    this.actionText = actionText;
    this.arrow = arrow;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonWithArrowGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonWithArrowGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment happens below through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_button_with_arrow_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonWithArrowGrayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing child: for
    // example, R.id.arrow when the image, container and text were all present.
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_image_container;
      FrameLayout actionImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionImageContainer == null) {
        break missingId;
      }

      id = R.id.action_text;
      BodyText actionText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The arrow is a required ImageView here, so bind fails if a layout lacks it.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This field is taken from the root instead of being looked up, so it cannot be missing; a
      // root that is not a FrameLayout fails the cast with ClassCastException.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new ImageButtonWithArrowGrayBinding((FrameLayout) rootView, actionImage,
          actionImageContainer, actionText, arrow, rootFrameLayout);
    }
    // getResourceName gives the package:type/name form of the failing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
