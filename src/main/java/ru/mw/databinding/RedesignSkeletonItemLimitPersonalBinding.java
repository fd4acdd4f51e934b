/*
 * Binds the skeleton placeholder item layout: its ReflectionPlaceholderFrameLayout root and one
 * child View found by id. inflate creates the view detached, optionally adds it to the parent, and
 * passes it to bind. bind throws a NullPointerException naming the id when the child is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class RedesignSkeletonItemLimitPersonalBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout root;

  /**
   * The field is named skeletonView, but bind looks it up under the layout id view.
   */
  @NonNull
  public final View skeletonView;

  private RedesignSkeletonItemLimitPersonalBinding(@NonNull ReflectionPlaceholderFrameLayout root,
      @NonNull View skeletonView) {
    this.root = root;
    this.skeletonView = skeletonView;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedesignSkeletonItemLimitPersonalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedesignSkeletonItemLimitPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.redesign_skeleton_item_limit_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedesignSkeletonItemLimitPersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Example: if the layout has no child with this id, the block exits and the message carries
      // the resource name of R.id.view.
      id = R.id.view;
      View skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      // The cast requires the root to be a ReflectionPlaceholderFrameLayout; any other root type
      // throws ClassCastException.
      return new RedesignSkeletonItemLimitPersonalBinding((ReflectionPlaceholderFrameLayout) rootView, skeletonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
