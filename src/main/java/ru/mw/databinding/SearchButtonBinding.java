/*
 * Builds a typed holder for the search_button layout, whose LinearLayout root is itself the
 * button. There are no child views to look up, so bind only rejects null and casts the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class SearchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * button refers to the same LinearLayout object that getRoot returns.
   */
  @NonNull
  public final LinearLayout button;

  private SearchButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchButtonBinding bind(@NonNull View rootView) {
    // There is no id lookup whose failure could be reported, so a null root is rejected here with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same cast is applied twice to one object. A root of another type fails here before the
    // constructor runs.
    LinearLayout button = (LinearLayout) rootView;

    return new SearchButtonBinding((LinearLayout) rootView, button);
  }
}
