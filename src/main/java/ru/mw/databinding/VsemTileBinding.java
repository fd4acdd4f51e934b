/*
 * Inflates or wraps the vsem_tile layout, exposing its LinearLayout root and the one required
 * ImageButton found under it. Both inflate overloads route to bind, so every returned binding
 * holds a non-null tile image.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class VsemTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton tileImage;

  private VsemTileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton tileImage) {
    this.rootView = rootView;
    this.tileImage = tileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsemTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsemTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back for bind; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.vsem_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsemTileBinding bind(@NonNull View rootView) {
    // When vsemTileImage is not found under the root, the exception message carries its full
    // resource name.
    ImageButton tileImage = ViewBindings.findChildViewById(rootView, R.id.vsemTileImage);
    if (tileImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.vsemTileImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root other than a LinearLayout fails this cast.
    return new VsemTileBinding((LinearLayout) rootView, tileImage);
  }
}
