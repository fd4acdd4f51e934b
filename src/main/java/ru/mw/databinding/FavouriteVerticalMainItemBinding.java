/*
 * View binding for a layout whose root is itself a VerticalItemWithIcon. inflate builds the tree
 * and passes it to bind, which casts the root and uses it as both item and getRoot's result, with
 * no child lookup.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class FavouriteVerticalMainItemBinding implements ViewBinding {
  @NonNull
  private final VerticalItemWithIcon rootView;

  @NonNull
  public final VerticalItemWithIcon item;

  private FavouriteVerticalMainItemBinding(@NonNull VerticalItemWithIcon rootView,
      @NonNull VerticalItemWithIcon item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public VerticalItemWithIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteVerticalMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteVerticalMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then calls parent.addView only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.favourite_vertical_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteVerticalMainItemBinding bind(@NonNull View rootView) {
    // Needed because no child lookup runs in bind that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than VerticalItemWithIcon throws ClassCastException here.
    VerticalItemWithIcon item = (VerticalItemWithIcon) rootView;

    return new FavouriteVerticalMainItemBinding((VerticalItemWithIcon) rootView, item);
  }
}
