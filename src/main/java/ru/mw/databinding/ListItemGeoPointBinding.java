/*
 * Binds the list_item_geo_point layout, giving typed access to its LinearLayout root and the
 * TextViews distance, summary and title. Every instance comes from bind, called directly or
 * through inflate, and bind returns only when all three children exist.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ListItemGeoPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ListItemGeoPointBinding(@NonNull LinearLayout rootView, @NonNull TextView distance,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.distance = distance;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGeoPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGeoPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so root is the layout's top view; when attaching is asked for, addView
    // does it.
    View root = inflater.inflate(R.layout.list_item_geo_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGeoPointBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    // Views are checked in the order distance, summary, title, so a layout missing both summary
    // and title reports only summary.
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemGeoPointBinding((LinearLayout) rootView, distance, summary, title);
    }
    // Reached only through a break; the message carries the resource name of the missing id rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
