/*
 * View binding for a list placeholder row. inflate builds favourite_list_placeholder, and bind
 * looks up one required view, fav_placeholder_bottom_separator, and exposes it as bottomSeparator
 * beside the LinearLayout root, throwing if it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FavouriteListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSeparator;

  private FavouriteListPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSeparator) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls parent.addView only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.favourite_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the shared error path with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.fav_placeholder_bottom_separator;
      // The result is typed as plain View, so only the view's absence, not its class, can make
      // bind fail.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FavouriteListPlaceholderBinding((LinearLayout) rootView, bottomSeparator);
    }
    // Reached only if the lookup returned null; the resource name of the id is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
