/*
 * Binds the dashboard_drag_view layout, a LinearLayout root holding one required CardView that is
 * exposed as dragViewContainer. inflate builds the tree and bind checks that the card is present
 * before the binding is made, so the field is non-null whenever a binding exists.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DashboardDragViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardView dragViewContainer;

  private DashboardDragViewBinding(@NonNull LinearLayout root, @NonNull CardView dragViewContainer) {
    this.root = root;
    this.dragViewContainer = dragViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardDragViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's XML layout attributes are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardDragViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_drag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardDragViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the card is missing, the block is left with id still set, and that id's resource name
      // goes into the NullPointerException message.
      id = R.id.dragging_view_container;
      CardView dragViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragViewContainer == null) {
        break missingId;
      }

      return new DashboardDragViewBinding((LinearLayout) rootView, dragViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
