/*
 * Binds the list_item_fullwidthimage layout, a RelativeLayout root holding the single ImageView
 * fullWidthImage. inflate produces the view and calls bind, which throws with the id's resource
 * name if the image is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ListItemFullwidthimageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fullWidthImage;

  private ListItemFullwidthimageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fullWidthImage) {
    this.rootView = rootView;
    this.fullWidthImage = fullWidthImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFullwidthimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFullwidthimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout itself. A true attachToParent then adds it
    // with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_fullwidthimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFullwidthimageBinding bind(@NonNull View rootView) {
    // Look up the required child; on a miss, report the id that was not found.
    int id;
    // With one lookup, the block can only break with id equal to R.id.fullWidthImage.
    missingId: {
      id = R.id.fullWidthImage;
      ImageView fullWidthImage = ViewBindings.findChildViewById(rootView, id);
      if (fullWidthImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast and for getRoot's return type.
      return new ListItemFullwidthimageBinding((RelativeLayout) rootView, fullWidthImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
