/*
 * Binds the add-photo block layout: a LinearLayout root holding an arrow image, a RelativeLayout
 * click area and a BodyText title. It is used alone through inflate, or nested inside another
 * binding by calling bind on an included view. bind resolves arrow, attachClickContainer and title
 * in that order and throws with the name of the first missing id.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class PassportAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout attachClickContainer;

  /**
   * Same object as the root view, exposed as a separate field named container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BodyText title;

  /**
   * rootView and container receive the same reference from bind.
   */
  private PassportAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout attachClickContainer, @NonNull LinearLayout container,
      @NonNull BodyText title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.attachClickContainer = attachClickContainer;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself is returned; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.passport_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null when no descendant has this id, which leads to the throw
      // below.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.attachClickContainer;
      RelativeLayout attachClickContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachClickContainer == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast instead of a lookup and needs no
      // missing-id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      BodyText title = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed both as rootView and as container; an earlier cast of a root that is
      // not a LinearLayout has already thrown ClassCastException.
      return new PassportAddBinding((LinearLayout) rootView, arrow, attachClickContainer, container,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
