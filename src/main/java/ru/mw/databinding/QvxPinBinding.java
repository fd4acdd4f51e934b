/*
 * Wraps a layout whose root is a PinView, returned both from getRoot and as pinView. Inflation
 * never attaches through the inflater, and bind checks for null, casts and builds the binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.pin.PinView;

import ru.mw.R;

public final class QvxPinBinding implements ViewBinding {
  @NonNull
  private final PinView root;

  @NonNull
  public final PinView pinView;

  private QvxPinBinding(@NonNull PinView root, @NonNull PinView pinView) {
    this.root = root;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public PinView getRoot() {
    return root;
  }

  @NonNull
  public static QvxPinBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.qvx_pin, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxPinBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pinView and the root are the same instance; a root that is not a PinView throws
    // ClassCastException.
    PinView pinView = (PinView) rootView;

    return new QvxPinBinding((PinView) rootView, pinView);
  }
}
