/*
 * Wraps a layout whose only bound view is a RecyclerView at its root, so bind does no child
 * lookups and simply casts the root.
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

public final class MyDataHorizontalRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MyDataHorizontalRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDataHorizontalRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDataHorizontalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the parent only supplies layout parameters. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.my_data_horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDataHorizontalRecyclerBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently and would store a null root, so this explicit check fails
    // early with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and the root are the same object. The cast throws ClassCastException if the
    // root is any other view type.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MyDataHorizontalRecyclerBinding((RecyclerView) rootView, recyclerView);
  }
}
