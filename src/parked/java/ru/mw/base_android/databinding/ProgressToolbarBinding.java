package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config.AppIds;

/**
 * container is the root LinearLayout itself. The three other views must exist under it, or bind
 * throws.
 */
public final class ProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar progressToolbar;

  @NonNull
  public final View progressToolbarDivider;

  @NonNull
  public final View progressToolbarProgress;

  private ProgressToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Toolbar progressToolbar, @NonNull View progressToolbarDivider,
      @NonNull View progressToolbarProgress) {
    this.rootView = rootView;
    this.container = container;
    this.progressToolbar = progressToolbar;
    this.progressToolbarDivider = progressToolbarDivider;
    this.progressToolbarProgress = progressToolbarProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent layout params apply. Passing attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(AppIds.LayoutIds.progress_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressToolbarBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the message names the first missing view in order: toolbar,
    // divider, then progress.
    int id;
    missingId: {
      id = AppIds.ViewIds.progressToolbar;
      Toolbar progressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (progressToolbar == null) {
        break missingId;
      }

      id = AppIds.ViewIds.progressToolbarDivider;
      // Divider and progress are typed as plain View, so any view type carrying these IDs binds.
      View progressToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (progressToolbarDivider == null) {
        break missingId;
      }

      id = AppIds.ViewIds.progressToolbarProgress;
      View progressToolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressToolbarProgress == null) {
        break missingId;
      }

      // The root is passed twice: once as itself and once as container.
      return new ProgressToolbarBinding((LinearLayout) rootView, (LinearLayout) rootView,
          progressToolbar, progressToolbarDivider, progressToolbarProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
