/*
 * Binds a layout whose root is a single BodyText with no child views looked up, so bind only casts
 * the root and the instance carries nothing but that reference.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final BodyText root;

  private ItemInfoBinding(@NonNull BodyText root) {
    this.root = root;
  }

  @Override
  @NonNull
  public BodyText getRoot() {
    return root;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView before the cast;
    // a view that is not a BodyText fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemInfoBinding((BodyText) rootView);
  }
}
