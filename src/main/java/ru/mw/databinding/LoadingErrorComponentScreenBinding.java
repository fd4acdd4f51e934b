/*
 * Wraps the FrameLayout root of loading_error_component_screen. There are no child fields, so bind
 * only checks the root and casts it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binds loading_error_component_screen, included as error_loading in priority_layout; the binding
 * looks up no view inside it (PriorityActivity finds its errorDescription).
 */
public final class LoadingErrorComponentScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadingErrorComponentScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingErrorComponentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingErrorComponentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.loading_error_component_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingErrorComponentScreenBinding bind(@NonNull View rootView) {
    // A null root is reported here, with the message "rootView", instead of being stored in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new LoadingErrorComponentScreenBinding((FrameLayout) rootView);
  }
}
