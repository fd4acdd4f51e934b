/*
 * Binds payment_repeat_button_layout to its image and title. bind requires both views below a
 * LinearLayout root. There is only the three-argument inflate, so callers always choose a parent
 * and the attach flag.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Holds the image and title views of payment_repeat_button_layout; both are required.
 */
public final class PaymentRepeatButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private PaymentRepeatButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRepeatButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; when attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.payment_repeat_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRepeatButtonLayoutBinding bind(@NonNull View rootView) {
    // id starts as the image id and changes to the title id only after the image is found, so
    // after the if blocks it names whichever lookup failed. Example: image present, title absent,
    // and the message names R.id.title.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        // The only successful path: both views are non-null, and the root must cast to
        // LinearLayout.
        return new PaymentRepeatButtonLayoutBinding((LinearLayout) rootView, image, title);
      }
    }
    // Reached whenever either lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
