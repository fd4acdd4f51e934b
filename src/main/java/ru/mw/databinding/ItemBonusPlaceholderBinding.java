/*
 * Binds the item_bonus_placeholder layout, whose root is a ReflectionPlaceholderFrameLayout
 * holding one child with id img. inflate creates the tree and passes it to bind. bind requires
 * that child and throws NullPointerException with its resource name when it is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class ItemBonusPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout rootView;

  /**
   * Typed as a plain View, so a view of any type with id img satisfies bind.
   */
  @NonNull
  public final View img;

  private ItemBonusPlaceholderBinding(@NonNull ReflectionPlaceholderFrameLayout rootView,
      @NonNull View img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent gives the root its layout params; the root is added to parent only when attachToParent
   * is true, which then needs a parent.
   */
  @NonNull
  public static ItemBonusPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bonus_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusPlaceholderBinding bind(@NonNull View rootView) {
    View img = ViewBindings.findChildViewById(rootView, R.id.img);
    if (img == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.img)
          )
      );
    }

    // The layout's root must be a ReflectionPlaceholderFrameLayout; any other root throws
    // ClassCastException at this cast.
    return new ItemBonusPlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView, img);
  }
}
