/*
 * Binds the holder_button_brand layout, whose root view is itself a BrandButton. The binding
 * therefore has no child fields, and getRoot returns that button.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;

public final class HolderButtonBrandBinding implements ViewBinding {
  @NonNull
  private final BrandButton rootView;

  private HolderButtonBrandBinding(@NonNull BrandButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BrandButton getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderButtonBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderButtonBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_button_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderButtonBrandBinding bind(@NonNull View rootView) {
    // This null check stands in for child lookups, since there are no children to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or passed root is not a BrandButton.
    return new HolderButtonBrandBinding((BrandButton) rootView);
  }
}
