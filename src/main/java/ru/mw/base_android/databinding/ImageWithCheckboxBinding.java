/*
 * Binds the children of the image_with_checkbox layout, a RelativeLayout root with a checkbox and
 * its frame container, an image, a progress bar and a BodyText, to typed final fields. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves all five views by id
 * before building the object, so callers get either a fully populated binding or an exception.
 */
package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import ru.mw.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout checkboxContainer;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BodyText text;

  private ImageWithCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull FrameLayout checkboxContainer, @NonNull ImageView img,
      @NonNull ProgressBar progressBar, @NonNull BodyText text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxContainer = checkboxContainer;
    this.img = img;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and the root is attached separately, so
    // attachToParent true with a null parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.image_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox, checkboxContainer, img, progressBar, text, and id keeps the one just
    // tried, so the exception names the first missing view. For example, when both img and text
    // are absent, only img is named.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxContainer;
      FrameLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      BodyText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageWithCheckboxBinding((RelativeLayout) rootView, checkbox, checkboxContainer,
          img, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
