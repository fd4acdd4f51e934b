/*
 * Inflates or wraps the web_master_recycler layout, whose root is a SwipeRefreshLayout holding a
 * RecyclerView. bind finds the RecyclerView by ID and returns a binding in which swipeRefresh and
 * the root are the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WebMasterRecyclerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same instance as the private rootView that getRoot returns; no second view is looked up for
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private WebMasterRecyclerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMasterRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMasterRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root needed by bind; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.web_master_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMasterRecyclerBinding bind(@NonNull View rootView) {
    // If webmaster_recycler is not found, no binding is built and the message names that ID.
    RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.webmaster_recycler);
    if (recycler == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webmaster_recycler);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a SwipeRefreshLayout or this cast throws ClassCastException.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

    return new WebMasterRecyclerBinding((SwipeRefreshLayout) rootView, recycler, swipeRefresh);
  }
}
