/*
 * Binds the newpin layout, whose LinearLayout root has one required child, keyboardRoot. The view
 * with id button is wrapped in a nested ForgotButtonBinding, and it and isLarge may both be
 * absent, in which case they stay null. Callers must null-check those two fields before use.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NewpinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the tree has no view with id button. Otherwise it is a nested binding built on that
   * view.
   */
  @Nullable
  public final ForgotButtonBinding button;

  /**
   * Null when no view with id isLarge is present.
   */
  @Nullable
  public final View isLarge;

  @NonNull
  public final View keyboardRoot;

  private NewpinBinding(@NonNull LinearLayout rootView, @Nullable ForgotButtonBinding button,
      @Nullable View isLarge, @NonNull View keyboardRoot) {
    this.rootView = rootView;
    this.button = button;
    this.isLarge = isLarge;
    this.keyboardRoot = keyboardRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.newpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewpinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The optional lookups do not record id, because their absence is never reported. The nested
      // bind runs only when the view exists.
      View button = ViewBindings.findChildViewById(rootView, R.id.button);
      ForgotButtonBinding buttonBinding = button != null ? ForgotButtonBinding.bind(button) : null;

      View isLarge = ViewBindings.findChildViewById(rootView, R.id.isLarge);

      // keyboardRoot is the only required view, so any thrown message names it.
      id = R.id.keyboardRoot;
      View keyboardRoot = ViewBindings.findChildViewById(rootView, R.id.keyboardRoot);
      if (keyboardRoot == null) {
        break missingId;
      }

      return new NewpinBinding((LinearLayout) rootView, buttonBinding, isLarge, keyboardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
