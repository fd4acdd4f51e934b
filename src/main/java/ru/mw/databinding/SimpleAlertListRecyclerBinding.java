/*
 * Wraps the simple_alert_list_recycler layout, whose root view is itself the RecyclerView. inflate
 * inflates without attaching, adds the result to the parent if asked, then passes it to bind. bind
 * casts the root and stores the same object as both rootRecycler and recyclerView.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class SimpleAlertListRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootRecycler;

  @NonNull
  public final RecyclerView recyclerView;

  private SimpleAlertListRecyclerBinding(@NonNull RecyclerView rootRecycler,
      @NonNull RecyclerView recyclerView) {
    this.rootRecycler = rootRecycler;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootRecycler;
  }

  @NonNull
  public static SimpleAlertListRecyclerBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException naming rootView; a root that is not a RecyclerView
    // fails with ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    RecyclerView recyclerView = (RecyclerView) rootView;

    // Both arguments are the same view, so getRoot() and recyclerView refer to one object.
    return new SimpleAlertListRecyclerBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static SimpleAlertListRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAlertListRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.simple_alert_list_recycler, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
