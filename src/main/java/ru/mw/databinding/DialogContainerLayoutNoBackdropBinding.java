/*
 * Binds the no-backdrop dialog container layout, whose root FrameLayout holds an inner FrameLayout
 * with the ID dialog_container. inflate builds the tree and passes the root to bind. bind needs
 * only that one child lookup and otherwise reuses the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DialogContainerLayoutNoBackdropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout rootFrame;

  private DialogContainerLayoutNoBackdropBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.rootFrame = rootFrame;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContainerLayoutNoBackdropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContainerLayoutNoBackdropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_container_layout_no_backdrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContainerLayoutNoBackdropBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.dialog_container;
      FrameLayout dialogContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // No lookup is done for rootFrame because it is the root view itself, so rootFrame and
      // getRoot() return the same object.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new DialogContainerLayoutNoBackdropBinding((FrameLayout) rootView, dialogContainer, rootFrame);
    }
    // Only dialog_container can be missing here, so id always names it when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
