/*
 * Wraps the user_raiting_critical_item_answer layout: a LinearLayout root holding an image and a
 * text child. The root is exposed twice, through getRoot() and through content. bind fails with
 * NullPointerException naming the first of the two child ids it cannot find. The field names
 * differ from the ids: image is found under btnImage and yesText under btnYes.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import userrating.R;

public final class UserRaitingCriticalItemAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BodyText yesText;

  private UserRaitingCriticalItemAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView image, @NonNull BodyText yesText) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.yesText = yesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRaitingCriticalItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRaitingCriticalItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_raiting_critical_item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRaitingCriticalItemAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // content is the root cast to LinearLayout, not a looked-up child. A root of another type
      // throws ClassCastException before any id is checked.
      LinearLayout content = (LinearLayout) rootView;

      // btnImage is checked before btnYes, so when both are missing the message names btnImage.
      id = R.id.btnImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.btnYes;
      BodyText yesText = ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      // rootView and content are the same object, passed twice.
      return new UserRaitingCriticalItemAnswerBinding((LinearLayout) rootView, content, image,
          yesText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
