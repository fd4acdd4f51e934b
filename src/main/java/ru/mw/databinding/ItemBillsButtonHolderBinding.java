/*
 * Wraps the item_bills_button_holder layout, whose root is a ConstraintLayout and which exposes no
 * child views, so bind only checks and casts the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ItemBillsButtonHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ItemBillsButtonHolderBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBillsButtonHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillsButtonHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to the parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bills_button_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillsButtonHolderBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is rejected explicitly here instead of failing in a
    // lookup. A non-ConstraintLayout root throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBillsButtonHolderBinding((ConstraintLayout) rootView);
  }
}
