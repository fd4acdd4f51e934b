/*
 * Binds R.layout.reports_list_card, a LinearLayout root holding a RecyclerView, a FrameLayout
 * container and two SwipeRefreshLayout views. bind finds the four in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The RecyclerView is found through the
 * framework ID android.R.id.list rather than an app ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ReportsListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  private ReportsListCardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout listContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty) {
    this.rootView = rootView;
    this.list = list;
    this.listContainer = listContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards via addView, so a null parent with
    // attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.reports_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsListCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this is a framework ID, a missing list is reported under the android package, as
      // android:id/list, rather than under the app's package.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The two SwipeRefreshLayout views are bound separately by distinct IDs. If both are
      // missing, only swipe_refresh_layout is reported, since it is searched first.
      id = R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException here if the root is not a LinearLayout.
      return new ReportsListCardBinding((LinearLayout) rootView, list, listContainer,
          swipeRefreshLayout, swipeRefreshLayoutEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
