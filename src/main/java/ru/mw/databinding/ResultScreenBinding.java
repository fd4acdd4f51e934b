/*
 * Builds a typed holder for the result_screen layout: a NestedScrollView root with a RecyclerView
 * and an exit TextView beneath it. inflate creates the tree without attaching it, adds it to the
 * parent only when asked, and hands it to bind. bind checks that both children exist before
 * building the immutable binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ResultScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final TextView exit;

  private ResultScreenBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView contentRecycler, @NonNull TextView exit) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.exit = exit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching. The explicit addView below does that
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If both views are missing, the message names content_recycler only, because the first failed
    // lookup ends the block.
    missingId: {
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // The root must be a NestedScrollView in the layout, otherwise this cast throws
      // ClassCastException.
      return new ResultScreenBinding((NestedScrollView) rootView, contentRecycler, exit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
