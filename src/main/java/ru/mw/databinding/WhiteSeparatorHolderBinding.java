/*
 * Inflates or wraps the white_separator_holder layout, whose root LinearLayout is exposed both
 * through getRoot and as the separator field. No child is looked up, so bind only checks the root
 * and casts it.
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

public final class WhiteSeparatorHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout separator;

  private WhiteSeparatorHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteSeparatorHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteSeparatorHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root for bind; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.white_separator_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteSeparatorHolderBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // separator and rootView end up as the same object; a non-LinearLayout root throws
    // ClassCastException.
    LinearLayout separator = (LinearLayout) rootView;

    return new WhiteSeparatorHolderBinding((LinearLayout) rootView, separator);
  }
}
