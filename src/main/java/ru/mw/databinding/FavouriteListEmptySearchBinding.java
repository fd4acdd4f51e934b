/*
 * View binding for the empty-search layout. inflate builds favourite_list_empty_search, and bind
 * looks up one required BodyText with id writeTitle, exposes it as title beside the FrameLayout
 * root, and throws if it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FavouriteListEmptySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText title;

  private FavouriteListEmptySearchBinding(@NonNull FrameLayout rootView, @NonNull BodyText title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.favourite_list_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListEmptySearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the lookup. A break leaves id set to the id that was not found, so
    // the code after the block can name it.
    missingId: {
      id = R.id.writeTitle;
      // The result is assigned to BodyText, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FavouriteListEmptySearchBinding((FrameLayout) rootView, title);
    }
    // This point is reached only when the lookup failed; the id's resource name becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
