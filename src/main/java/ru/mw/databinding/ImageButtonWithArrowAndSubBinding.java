/*
 * Wraps the image_button_with_arrow_and_sub layout, a ConstraintLayout holding two BodyText views
 * and an ImageView. Both inflate overloads end in bind. bind looks up the subtitle, then the
 * title, then the arrow by ID. It returns a binding only when all three are found; otherwise it
 * throws a NullPointerException naming the first ID that is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ImageButtonWithArrowAndSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText actionSubtitle;

  @NonNull
  public final BodyText actionTitle;

  @NonNull
  public final ImageView arrow;

  private ImageButtonWithArrowAndSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText actionSubtitle, @NonNull BodyText actionTitle, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.actionSubtitle = actionSubtitle;
    this.actionTitle = actionTitle;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonWithArrowAndSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonWithArrowAndSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params; attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_button_with_arrow_and_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonWithArrowAndSubBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break from any null check leaves that ID for
    // the error message: for example, R.id.arrow when both texts were found.
    missingId: {
      id = R.id.actionSubtitle;
      BodyText actionSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitle == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      BodyText actionTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ImageButtonWithArrowAndSubBinding((ConstraintLayout) rootView, actionSubtitle,
          actionTitle, arrow);
    }
    // getResourceName turns the numeric ID into its package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
