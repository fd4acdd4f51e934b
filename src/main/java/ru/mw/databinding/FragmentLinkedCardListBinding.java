/*
 * Binds fragment_linked_card_list, whose root is itself a SwipeRefreshLayout that holds a
 * RecyclerView. bind looks up the RecyclerView below the root and then reuses the root object as
 * the swipeRefreshLayout field. As a result, getRoot() and swipeRefreshLayout return the same
 * instance.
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

public final class FragmentLinkedCardListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView otherCardRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentLinkedCardListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView otherCardRecycler,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.otherCardRecycler = otherCardRecycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_linked_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the root's children and their descendants. That is why the
      // root's own view is not looked up by ID but is cast directly in the next step.
      RecyclerView otherCardRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.other_card_recycler);
      if (otherCardRecycler == null) {
        id = R.id.other_card_recycler;
        break missingId;
      }

      // If the root is not a SwipeRefreshLayout, this cast throws ClassCastException instead of
      // the missing-ID NullPointerException below.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentLinkedCardListBinding((SwipeRefreshLayout) rootView, otherCardRecycler, 
          swipeRefreshLayout);
    }
    // Reached only when the RecyclerView lookup failed; the message names other_card_recycler as a
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
