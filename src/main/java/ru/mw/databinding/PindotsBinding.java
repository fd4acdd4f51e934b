/*
 * Wraps the pindots layout, a RelativeLayout root with an optional Button. Unlike the other
 * bindings here, bind never throws for a missing child: it builds the binding whatever the button
 * lookup returns.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PindotsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is null when the inflated layout has no view with R.id.button, so callers must
   * check it before use.
   */
  @Nullable
  public final Button button;

  private PindotsBinding(@NonNull RelativeLayout rootView, @Nullable Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PindotsBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.button;
    // There is no labeled block or null check here, so a failed lookup stores null instead of
    // raising an error.
    Button button = ViewBindings.findChildViewById(rootView, id);

    // The cast still requires a RelativeLayout root, and it throws ClassCastException if the root
    // is any other type.
    return new PindotsBinding((RelativeLayout) rootView, button);
  }

  @NonNull
  public static PindotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PindotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.pindots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
