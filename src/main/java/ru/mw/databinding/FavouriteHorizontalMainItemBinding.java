/*
 * View binding for a layout whose root is itself a HorizontalItemWithIcon. inflate builds the view
 * tree and passes it to bind, which wraps the root without any child lookup, so item and getRoot
 * return the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class FavouriteHorizontalMainItemBinding implements ViewBinding {
  @NonNull
  private final HorizontalItemWithIcon rootView;

  @NonNull
  public final HorizontalItemWithIcon item;

  private FavouriteHorizontalMainItemBinding(@NonNull HorizontalItemWithIcon rootView,
      @NonNull HorizontalItemWithIcon item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public HorizontalItemWithIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteHorizontalMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteHorizontalMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent can still supply layout params, then adds
    // the view only when asked. With attachToParent true, parent must not be null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.favourite_horizontal_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteHorizontalMainItemBinding bind(@NonNull View rootView) {
    // This explicit null check is needed because bind has no child lookup that would reject a null
    // root first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a root of any other view type throws ClassCastException here.
    HorizontalItemWithIcon item = (HorizontalItemWithIcon) rootView;

    return new FavouriteHorizontalMainItemBinding((HorizontalItemWithIcon) rootView, item);
  }
}
