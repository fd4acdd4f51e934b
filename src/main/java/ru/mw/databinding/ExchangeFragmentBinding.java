/*
 * Holds the views of the exchange_fragment layout: a progress view and a RecyclerView under a
 * FrameLayout root. bind finds both children by id and, on the first one absent, throws naming it;
 * inflate routes through bind after optionally adding the root to parent.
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

public final class ExchangeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever widget carries R.id.progress_exchange.
   */
  @NonNull
  public final View progress;

  @NonNull
  public final RecyclerView recyclerView;

  private ExchangeFragmentBinding(@NonNull FrameLayout rootView, @NonNull View progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind expects; parent is
    // still used for layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.exchange_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_exchange;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ExchangeFragmentBinding((FrameLayout) rootView, progress, recyclerView);
    }
    // Only reached after a break; id is whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
