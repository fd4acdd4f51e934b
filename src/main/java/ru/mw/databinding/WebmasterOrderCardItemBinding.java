/*
 * Inflates or wraps the webmaster_order_card_item layout and exposes its FrameLayout root plus
 * five children: a LinearLayout, two body texts, an image and a header title. bind looks them up
 * in a fixed order and stops at the first one missing, throwing a NullPointerException that names
 * its ID, so a returned binding has every field non-null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WebmasterOrderCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the description_text ID and typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout descriptionText;

  @NonNull
  public final BodyText description;

  @NonNull
  public final ImageView image;

  /**
   * Shares the BodyText type with description; the two differ only by the ID bind used to find
   * them.
   */
  @NonNull
  public final BodyText price;

  @NonNull
  public final HeaderText title;

  private WebmasterOrderCardItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout descriptionText, @NonNull BodyText description,
      @NonNull ImageView image, @NonNull BodyText price, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.description = description;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebmasterOrderCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebmasterOrderCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root for bind while parent still provides
    // layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.webmaster_order_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebmasterOrderCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the failure path after the block reports
    // the right one; with description_text and the description present but the image absent, the
    // message names webmaster_card_order_image and the price and title are never searched.
    missingId: {
      id = R.id.description_text;
      LinearLayout descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.webmaster_card_order_description;
      BodyText description = ViewBindings.findChildViewById(rootView, R.id.webmaster_card_order_description);
      if (description == null) {
        break missingId;
      }

      id = R.id.webmaster_card_order_image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.webmaster_card_order_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.webmaster_card_order_price;
      BodyText price = ViewBindings.findChildViewById(rootView, R.id.webmaster_card_order_price);
      if (price == null) {
        break missingId;
      }

      id = R.id.webmaster_card_order_title;
      HeaderText title = ViewBindings.findChildViewById(rootView, R.id.webmaster_card_order_title);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new WebmasterOrderCardItemBinding((FrameLayout) rootView, descriptionText, description,
          image, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
