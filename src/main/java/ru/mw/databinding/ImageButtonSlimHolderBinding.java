/*
 * Wraps the image_button_slim_holder layout under a FrameLayout root. It holds two ImageViews,
 * their FrameLayout container, a ProgressBar and a BodyText label. inflate passes the new root to
 * bind, which looks up the five children by ID in field order and throws a NullPointerException
 * naming the first one missing. The sixth field, rootFrameLayout, is not looked up: it is the root
 * view itself, so getRoot() and rootFrameLayout return the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ImageButtonSlimHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView actionImageBlob;

  @NonNull
  public final FrameLayout actionImageContainer;

  @NonNull
  public final ProgressBar actionLoading;

  @NonNull
  public final BodyText actionText;

  @NonNull
  public final FrameLayout rootFrameLayout;

  private ImageButtonSlimHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionImage, @NonNull ImageView actionImageBlob,
      @NonNull FrameLayout actionImageContainer, @NonNull ProgressBar actionLoading,
      @NonNull BodyText actionText, @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionImageBlob = actionImageBlob;
    this.actionImageContainer = actionImageContainer;
    this.actionLoading = actionLoading;
    this.actionText = actionText;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonSlimHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonSlimHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done below with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_button_slim_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonSlimHolderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so a break at any of the five checks reports the
    // first child that is absent.
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // actionImageBlob is a second, separate ImageView, and the layout must have both image IDs
      // for bind to succeed.
      id = R.id.action_image_blob;
      ImageView actionImageBlob = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImageBlob == null) {
        break missingId;
      }

      id = R.id.action_image_container;
      FrameLayout actionImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionImageContainer == null) {
        break missingId;
      }

      // The ProgressBar is required as well, so bind fails if a layout variant leaves out the
      // loading view.
      id = R.id.action_loading;
      ProgressBar actionLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (actionLoading == null) {
        break missingId;
      }

      id = R.id.action_text;
      BodyText actionText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is reused instead of being searched for by ID, so this field cannot be missing; a
      // root of another type fails the cast with ClassCastException.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new ImageButtonSlimHolderBinding((FrameLayout) rootView, actionImage, actionImageBlob,
          actionImageContainer, actionLoading, actionText, rootFrameLayout);
    }
    // getResourceName converts the failing int ID to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
