/*
 * Binds the image_button_with_arrow layout, whose root is itself an ImageWithRightArrowButton.
 * bind does no ID lookups: it checks rootView for null and casts it, so getRoot() and button
 * return the same object. inflate gives the parent to the inflater only for layout params and
 * attaches the root with addView when asked.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ImageButtonWithArrowBinding implements ViewBinding {
  @NonNull
  private final ImageWithRightArrowButton rootView;

  @NonNull
  public final ImageWithRightArrowButton button;

  private ImageButtonWithArrowBinding(@NonNull ImageWithRightArrowButton rootView,
      @NonNull ImageWithRightArrowButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ImageWithRightArrowButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonWithArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called only when attachToParent is true, and in that case the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.image_button_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonWithArrowBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException that names the parameter before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button, so there is no child lookup; a root of another type fails this cast
    // with ClassCastException.
    ImageWithRightArrowButton button = (ImageWithRightArrowButton) rootView;

    return new ImageButtonWithArrowBinding((ImageWithRightArrowButton) rootView, button);
  }
}
