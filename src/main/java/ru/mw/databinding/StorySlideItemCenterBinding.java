/*
 * Gives typed access to the story_slide_item_center layout, with the same eleven fields as the
 * bottom slide binding: images, an icon, a gradient view, title and subtitle headers, body and
 * hint texts, a content LinearLayout, a vertical Guideline and the root as container. inflate
 * creates the layout and optionally attaches it. bind resolves the ten id-based children in field
 * order, and the private constructor stores them once in final fields. The first child not found
 * ends bind with an exception naming its id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class StorySlideItemCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BodyText body;

  /**
   * Guideline is a View within ConstraintLayout, so a layout without this id fails bind just like
   * one missing a visible child.
   */
  @NonNull
  public final Guideline centerVertical;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View gradient;

  @NonNull
  public final BodyText hint;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  /**
   * Holds the same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HeaderText subtitle;

  @NonNull
  public final HeaderText title;

  private StorySlideItemCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull BodyText body,
      @NonNull Guideline centerVertical, @NonNull LinearLayout content, @NonNull View gradient,
      @NonNull BodyText hint, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull HeaderText subtitle,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.body = body;
    this.centerVertical = centerVertical;
    this.content = content;
    this.gradient = gradient;
    this.hint = hint;
    this.icon = icon;
    this.image = image;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorySlideItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorySlideItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the addView call below attaches the root, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.story_slide_item_center, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is invoked on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorySlideItemCenterBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each failed lookup breaks out with id still set to that view's id; the lookups after it
    // never run.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.body;
      BodyText body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.centerVertical;
      Guideline centerVertical = ViewBindings.findChildViewById(rootView, id);
      if (centerVertical == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.hint;
      BodyText hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Comes from a cast of the root, not a lookup, so it leaves id unchanged and can only fail
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      HeaderText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StorySlideItemCenterBinding((ConstraintLayout) rootView, backgroundImage, body,
          centerVertical, content, gradient, hint, icon, image, container, subtitle, title);
    }
    // Resolves the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
