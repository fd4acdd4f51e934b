/*
 * Wraps the user_rating_additional_recycler layout, a row with an image, an item text and a
 * subtitle under a LinearLayout root. bind looks up the three children, throws
 * NullPointerException naming the first id missing, and then casts the root to serve as content.
 * The two text fields share the BodyText type.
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

public final class UserRatingAdditionalRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView additionalAnswerItemImage;

  @NonNull
  public final BodyText additionalAnswerItemText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final BodyText additionalAnswerSubtitle;

  private UserRatingAdditionalRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView additionalAnswerItemImage, @NonNull BodyText additionalAnswerItemText,
      @NonNull LinearLayout content, @NonNull BodyText additionalAnswerSubtitle) {
    this.rootView = rootView;
    this.additionalAnswerItemImage = additionalAnswerItemImage;
    this.additionalAnswerItemText = additionalAnswerItemText;
    this.content = content;
    this.additionalAnswerSubtitle = additionalAnswerSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRatingAdditionalRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRatingAdditionalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_rating_additional_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRatingAdditionalRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.additionalAnswerItemImage;
      // The image is checked first, so it is the one reported when every child is missing.
      ImageView additionalAnswerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (additionalAnswerItemImage == null) {
        break missingId;
      }

      id = R.id.additionalAnswerItemText;
      BodyText additionalAnswerItemText = ViewBindings.findChildViewById(rootView, id);
      if (additionalAnswerItemText == null) {
        break missingId;
      }

      id = R.id.additionalAnswerSubtitle;
      // Same type as additionalAnswerItemText, so the compiler cannot catch the two ids being
      // mixed up.
      BodyText additionalAnswerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalAnswerSubtitle == null) {
        break missingId;
      }

      // The root is cast last, after all children were found, and is passed twice: as the root and
      // as content.
      LinearLayout content = (LinearLayout) rootView;

      // Argument order is image, text, content, subtitle. A swap of the two BodyText arguments
      // would still compile.
      return new UserRatingAdditionalRecyclerBinding((LinearLayout) rootView,
          additionalAnswerItemImage, additionalAnswerItemText, content, additionalAnswerSubtitle);
    }
    // The message takes the form package:id/name, for example ending in
    // id/additionalAnswerSubtitle when only the subtitle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
