/*
 * Binds a layout with a LinearLayout root, an included section with id buttons wrapped in
 * ForgotButtonFeaturedBinding, and a FrameLayout with id keyboardRoot. Both children are required,
 * and bind throws when either is absent. The nested bind runs between the two lookups.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NewpinWithLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the included view with id buttons, not the view itself. The included
   * section's children are reached through it.
   */
  @NonNull
  public final ForgotButtonFeaturedBinding buttons;

  @NonNull
  public final FrameLayout keyboardRoot;

  private NewpinWithLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull ForgotButtonFeaturedBinding buttons, @NonNull FrameLayout keyboardRoot) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.keyboardRoot = keyboardRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewpinWithLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewpinWithLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; the manual addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.newpin_with_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewpinWithLogoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttons;
      // buttons must be found before the nested bind is attempted, and a miss reports
      // R.id.buttons.
      View buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind with the found view. Any exception thrown there
      // propagates out of this method before keyboardRoot is searched.
      ForgotButtonFeaturedBinding buttonsBinding = ForgotButtonFeaturedBinding.bind(buttons);

      // keyboardRoot is declared as FrameLayout here, so the found view must be one or the
      // assignment throws ClassCastException.
      id = R.id.keyboardRoot;
      FrameLayout keyboardRoot = ViewBindings.findChildViewById(rootView, R.id.keyboardRoot);
      if (keyboardRoot == null) {
        break missingId;
      }

      return new NewpinWithLogoutBinding((LinearLayout) rootView, buttonsBinding, keyboardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
