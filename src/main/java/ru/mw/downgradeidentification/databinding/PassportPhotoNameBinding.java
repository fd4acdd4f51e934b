/*
 * Binds the picked-photo row layout: a RelativeLayout root with a BodyText picName and an
 * ImageView remove. bind uses the root itself as container, then looks up picName and remove,
 * throwing with the name of the first missing id. inflate creates the layout and passes its root
 * to bind.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class PassportPhotoNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view again, exposed as container; it has no separate lookup.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Text view found by id picName.
   */
  @NonNull
  public final BodyText picName;

  /**
   * Image view found by id remove.
   */
  @NonNull
  public final ImageView remove;

  private PassportPhotoNameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull BodyText picName, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.container = container;
    this.picName = picName;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportPhotoNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportPhotoNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root; if attachToParent is true the root is then
    // added, which requires a non-null parent.
    View root = inflater.inflate(R.layout.passport_photo_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportPhotoNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked; no break can happen before id is set.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.picName;
      BodyText picName = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (picName == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new PassportPhotoNameBinding((RelativeLayout) rootView, container, picName, remove);
    }
    // id here is whichever lookup returned null, picName or remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
