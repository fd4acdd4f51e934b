/*
 * View binding for activation_success_popup. bind finds the image, title and close button
 * children, and fails on the first one that is missing. The inflate overloads both end in bind,
 * and the root must be a RelativeLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivationSuccessPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activationSuccessPopup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton closeButton;

  private ActivationSuccessPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activationSuccessPopup, @NonNull TextView titleText,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.activationSuccessPopup = activationSuccessPopup;
    this.titleText = titleText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationSuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivationSuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activation_success_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationSuccessPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A break leaves the id of the first missing view for
    // the error below.
    missingId: {
      id = R.id.activation_success_popup;
      ImageView activationSuccessPopup = ViewBindings.findChildViewById(rootView, id);
      if (activationSuccessPopup == null) {
        break missingId;
      }

      id = R.id.activation_success_text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The normal exit returns from inside the block, so the lines after it run only after a
      // break.
      return new ActivationSuccessPopupBinding((RelativeLayout) rootView, activationSuccessPopup,
          titleText, closeButton);
    }
    // e.g. if the title is missing, id holds R.id.activation_success_text_title, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
