/*
 * Binds R.layout.replenish_fragment_list, a FrameLayout root that holds one required RecyclerView.
 * The inflate overloads inflate the layout and pass the root to bind. bind locates the
 * RecyclerView by ID and, if it is absent, throws a NullPointerException carrying the ID's
 * resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ReplenishFragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView replenishmentListRecycler;

  private ReplenishFragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView replenishmentListRecycler) {
    this.rootView = rootView;
    this.replenishmentListRecycler = replenishmentListRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplenishFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplenishFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without adding the view. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.replenish_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplenishFragmentListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the ID that was searched for.
    missingId: {
      id = R.id.replenishment_list_recycler;
      RecyclerView replenishmentListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (replenishmentListRecycler == null) {
        break missingId;
      }

      return new ReplenishFragmentListBinding((FrameLayout) rootView, replenishmentListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
