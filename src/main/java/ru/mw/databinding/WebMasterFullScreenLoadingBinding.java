/*
 * Inflates or wraps the web_master_full_screen_loading layout, exposing its FrameLayout root and
 * the one required ProgressBar beneath it. Every inflate path ends in bind, which rejects a layout
 * without the progress view.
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

public final class WebMasterFullScreenLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  private WebMasterFullScreenLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMasterFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMasterFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attach is false; a true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.web_master_full_screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMasterFullScreenLoadingBinding bind(@NonNull View rootView) {
    // The lookup runs under the root; on failure the message carries the resource name of
    // webmaster_progress.
    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.webmaster_progress);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webmaster_progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout makes this cast throw.
    return new WebMasterFullScreenLoadingBinding((FrameLayout) rootView, progress);
  }
}
