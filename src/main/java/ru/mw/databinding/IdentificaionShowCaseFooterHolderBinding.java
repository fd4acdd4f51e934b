/*
 * Binds the identificaion_show_case_footer_holder layout without any child fields. It holds only
 * the root View, which may be of any view class because bind never casts it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class IdentificaionShowCaseFooterHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IdentificaionShowCaseFooterHolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificaionShowCaseFooterHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificaionShowCaseFooterHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.identificaion_show_case_footer_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificaionShowCaseFooterHolderBinding bind(@NonNull View rootView) {
    // The only check made, since there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IdentificaionShowCaseFooterHolderBinding(rootView);
  }
}
