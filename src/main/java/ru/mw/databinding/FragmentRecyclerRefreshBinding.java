/*
 * Gives typed access to the views of the fragment_recycler_refresh layout: a list, two
 * SwipeRefreshLayout views and the FrameLayout root. Both inflate overloads end in bind, and bind
 * can also take a view that was inflated elsewhere. bind looks up every child once. The public
 * final fields then keep those same views for as long as the binding lives.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentRecyclerRefreshBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than
   * through an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshEmpty;

  private FragmentRecyclerRefreshBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list, @NonNull FrameLayout rootLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SwipeRefreshLayout swipeRefreshEmpty) {
    this.rootView = rootView;
    this.list = list;
    this.rootLayout = rootLayout;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshEmpty = swipeRefreshEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and attaching happens below. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_recycler_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This id comes from the platform's android.R, not the app's R, so the resource name in a
      // failure message carries the android package.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, before the two swipe
      // layouts are looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshEmpty = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshEmpty == null) {
        break missingId;
      }

      return new FragmentRecyclerRefreshBinding((FrameLayout) rootView, list, rootLayout,
          swipeRefresh, swipeRefreshEmpty);
    }
    // Only the first missing id in check order is reported. For example, if both swipe layouts are
    // absent, the message names swipe_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
