/*
 * Binds R.layout.replenish_list_item, whose ConstraintLayout root carries an icon and two BodyText
 * views. bind looks up the icon, the subtitle and the title in that order and throws a
 * NullPointerException naming the first one that is missing. The container field is the root
 * itself rather than a looked-up child, so container and getRoot return the same view.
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

public final class ReplenishListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView replenishIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final BodyText title;

  private ReplenishListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView replenishIcon, @NonNull ConstraintLayout container,
      @NonNull BodyText subtitle, @NonNull BodyText title) {
    this.rootView = rootView;
    this.replenishIcon = replenishIcon;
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
  public static ReplenishListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplenishListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by addView afterwards, so a null parent with
    // attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.replenish_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplenishListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replenish_icon;
      ImageView replenishIcon = ViewBindings.findChildViewById(rootView, id);
      if (replenishIcon == null) {
        break missingId;
      }

      // This cast needs no lookup and leaves id unchanged, so a later failure reports the subtitle
      // or title ID and never the container. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the subtitle is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root and container arguments are the same ConstraintLayout instance.
      return new ReplenishListItemBinding((ConstraintLayout) rootView, replenishIcon, container,
          subtitle, title);
    }
    // id holds whichever looked-up ID failed. For example, it is R.id.subtitle if the icon was
    // found but the subtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
