/*
 * View binding for a separator layout whose root is the only view it exposes. bind wraps whatever
 * view it receives after a null check, with no cast and no child lookup.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class FavouriteListSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FavouriteListSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteListSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteListSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.favourite_list_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteListSeparatorBinding bind(@NonNull View rootView) {
    // This null check is the only validation bind performs; any non-null view of any type is
    // accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FavouriteListSeparatorBinding(rootView);
  }
}
