/*
 * View binding for a feed item placeholder. inflate builds feed_item_placeholder, and bind looks
 * up three required children, date, title and title2, under a ReflectionPlaceholderFrameLayout
 * root. All three are typed as plain View, so only a view's absence can make a lookup fail; the
 * first missing id is named in a NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FeedItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootView;

  @NonNull
  public final View date;

  @NonNull
  public final View title;

  @NonNull
  public final View title2;

  private FeedItemPlaceholderBinding(@NonNull ReflectionPlaceholderFrameLayout rootView,
      @NonNull View date, @NonNull View title, @NonNull View title2) {
    this.rootView = rootView;
    this.date = date;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block routes every failed lookup to one error path, with id holding the id that
    // was not found.
    missingId: {
      // The ids date and title are the same ones FeedItemBinding uses, but each binding searches
      // only under its own root view.
      id = R.id.date;
      View date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      // title2 is checked last, so it is reported only if date and title were both found.
      View title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // All lookups succeeded; the root must be a ReflectionPlaceholderFrameLayout or this cast
      // throws ClassCastException.
      return new FeedItemPlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView, date,
          title, title2);
    }
    // getResourceName converts the failing id into the resource name shown in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
