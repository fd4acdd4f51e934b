/*
 * Holds typed references to the icon, quantity and text views of the dashboard_item_default
 * layout, whose root is a RelativeLayout. The inflate overloads create the views and call bind.
 * bind resolves the three ids in a fixed order and builds the binding only when all are found;
 * otherwise it throws, naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DashboardItemDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView text;

  private DashboardItemDefaultBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull TextView quantity, @NonNull TextView text) {
    this.root = root;
    this.icon = icon;
    this.quantity = quantity;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done separately below, so the
    // method returns the item root whether or not it is attached.
    View root = inflater.inflate(R.layout.dashboard_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icon, quantity, text, and only the first missing one is reported. With
      // quantity and text both absent, the message names dashboardItemQuantity, because the block
      // exits at that check.
      id = R.id.dashboardItemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dashboardItemQuantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.dashboardItemText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DashboardItemDefaultBinding((RelativeLayout) rootView, icon, quantity, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
