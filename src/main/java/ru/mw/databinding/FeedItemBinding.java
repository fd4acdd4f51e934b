/*
 * View binding for a feed list row. inflate builds feed_item, and bind looks up three required
 * children, date, icon and title, under a RelativeLayout root. The first one that is not found
 * stops the lookups, and its resource name is reported in a NullPointerException; otherwise all
 * three are exposed as public final fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BodyText date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText title;

  private FeedItemBinding(@NonNull RelativeLayout rootView, @NonNull BodyText date,
      @NonNull ImageView icon, @NonNull BodyText title) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit; id keeps the value of the lookup that
    // failed.
    missingId: {
      // date is checked first, so if date and title are both missing, the message names date.
      id = R.id.date;
      BodyText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      // Assigned to ImageView, so a view of another class under this id throws ClassCastException
      // rather than the missing-view error.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a RelativeLayout or this cast throws.
      return new FeedItemBinding((RelativeLayout) rootView, date, icon, title);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
