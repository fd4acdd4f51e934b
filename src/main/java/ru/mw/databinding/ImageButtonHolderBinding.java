/*
 * Wraps the image_button_holder layout: a LinearLayout root with an ImageView, the FrameLayout
 * containing it, a TextView and an inner LinearLayout, all exposed as fields. inflate passes the
 * new root to bind. bind finds the four children by ID in that order, and the first null result
 * aborts with a NullPointerException naming the missing ID. A returned binding therefore always
 * has all four children set.
 */
package ru.mw.databinding;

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

import ru.mw.R;

public final class ImageButtonHolderBinding implements ViewBinding {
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

  private ImageButtonHolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImage,
      @NonNull FrameLayout actionImageContainer, @NonNull TextView actionText,
      @NonNull LinearLayout contentContainer) {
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
  public static ImageButtonHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are built for it; attachment is a
    // separate addView call, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_button_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from any of the four checks leaves exactly the
    // failing ID for the message below.
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // The container is looked up separately from the image, so a layout that has the image but
      // lacks this ID still fails here.
      id = R.id.action_image_container;
      FrameLayout actionImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionImageContainer == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast assumes a LinearLayout.
      return new ImageButtonHolderBinding((LinearLayout) rootView, actionImage,
          actionImageContainer, actionText, contentContainer);
    }
    // getResourceName gives the readable package:type/name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
