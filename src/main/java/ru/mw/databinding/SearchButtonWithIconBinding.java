/*
 * Builds a typed holder for the search_button_with_icon layout: a LinearLayout root that acts as
 * the button, with a NotificationDot inside it. bind requires the dot to be present. Unlike the
 * other fields, button needs no lookup, since it is the root itself.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.NotificationDot;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SearchButtonWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.feed; the field name adds Dot, but the layout id is just feed.
   */
  @NonNull
  public final NotificationDot feedDot;

  /**
   * This is the same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout button;

  private SearchButtonWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationDot feedDot, @NonNull LinearLayout button) {
    this.rootView = rootView;
    this.feedDot = feedDot;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView is called separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_button_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchButtonWithIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Only the dot is looked up, so a missing feed view is the sole case that reaches the throw.
    missingId: {
      id = R.id.feed;
      NotificationDot feedDot = ViewBindings.findChildViewById(rootView, id);
      if (feedDot == null) {
        break missingId;
      }

      LinearLayout button = (LinearLayout) rootView;

      return new SearchButtonWithIconBinding((LinearLayout) rootView, feedDot, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
