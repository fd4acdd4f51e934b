/*
 * Wraps the inflated `button_flat` layout, whose root is a single `Button`, in a typed holder.
 * Both `inflate` overloads go through `bind`. `bind` casts the root and stores it as both
 * `rootView` and `button`, so the two fields always point to the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ButtonFlatBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ButtonFlatBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` supplies layout params even though attaching is delayed to the next step. When
    // `attachToParent` is true, `parent` must be non-null or `addView` throws.
    View root = inflater.inflate(R.layout.button_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFlatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout has no child lookup; the root is the button. A root that is not a `Button` throws
    // a `ClassCastException` here.
    Button button = (Button) rootView;

    return new ButtonFlatBinding((Button) rootView, button);
  }
}
