/*
 * Wraps a layout made of a single BrandButton, exposing it both as the root and as nextButton. The
 * inflate overloads produce it detached and optionally add it to the parent. bind only checks for
 * null and casts, with no lookup by id.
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

public final class QvxNextButtonBinding implements ViewBinding {
  @NonNull
  private final BrandButton root;

  @NonNull
  public final BrandButton nextButton;

  private QvxNextButtonBinding(@NonNull BrandButton root, @NonNull BrandButton nextButton) {
    this.root = root;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public BrandButton getRoot() {
    return root;
  }

  @NonNull
  public static QvxNextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxNextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here; attaching happens below through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qvx_next_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxNextButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nextButton is the same object as the root; a root that is not a BrandButton throws
    // ClassCastException.
    BrandButton nextButton = (BrandButton) rootView;

    return new QvxNextButtonBinding((BrandButton) rootView, nextButton);
  }
}
