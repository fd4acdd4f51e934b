/*
 * Binds the identificaion_show_case_header_holder layout with no child fields. The binding wraps
 * the root View as-is, and getRoot returns it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class IdentificaionShowCaseHeaderHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IdentificaionShowCaseHeaderHolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any non-null parent only supplies layout params; attaching needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.identificaion_show_case_header_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHolderBinding bind(@NonNull View rootView) {
    // Explicit null guard; this is the only validation, because nothing inside the root is looked
    // up or cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IdentificaionShowCaseHeaderHolderBinding(rootView);
  }
}
