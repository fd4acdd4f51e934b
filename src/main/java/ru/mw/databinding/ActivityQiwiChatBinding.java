/*
 * Binds activity_qiwi_chat, whose root is a FrameLayout with one required ProgressBar child. bind
 * looks the child up under the root and, if it is absent, throws a NullPointerException naming its
 * resource. A layout that drops or renames that id therefore fails when bound, not when first
 * used.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityQiwiChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * root and rootLayout receive the same FrameLayout from bind.
   */
  private ActivityQiwiChatBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootLayout,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQiwiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiwiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the new root, not the parent.
    // Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qiwi_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQiwiChatBinding bind(@NonNull View rootView) {
    // Holds the id last searched, so after break missingId the message can name the absent view.
    int id;
    missingId: {
      final FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityQiwiChatBinding((FrameLayout) rootView, rootLayout, progressBar);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
