/*
 * Gives typed access to the story_main_item layout: a FrameLayout root with a CardView, an image,
 * a title, a reflection placeholder and two plain views named border and gradient. inflate creates
 * the layout and optionally attaches it. bind then resolves all six children by id and passes them
 * to the private constructor, throwing with the id of the first one it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class StoryMainItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held only as View, so any view type placed under this id in the layout satisfies the binding;
   * gradient is typed the same way.
   */
  @NonNull
  public final View border;

  /**
   * Unlike the container in the story item and slide bindings, this one is a child found by id,
   * not the root itself.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholder;

  @NonNull
  public final BodyText title;

  private StoryMainItemBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull CardView container, @NonNull View gradient, @NonNull ImageView image,
      @NonNull ReflectionPlaceholderFrameLayout placeholder, @NonNull BodyText title) {
    this.rootView = rootView;
    this.border = border;
    this.container = container;
    this.gradient = gradient;
    this.image = image;
    this.placeholder = placeholder;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.story_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMainItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups follow field order; once one returns null the rest are skipped and id keeps the
    // value that failed.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ReflectionPlaceholderFrameLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; other root types throw
      // ClassCastException here, after all children were found.
      return new StoryMainItemBinding((FrameLayout) rootView, border, container, gradient, image,
          placeholder, title);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
