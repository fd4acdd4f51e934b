/*
 * Binds a typing view whose layout is inflated directly into a parent supplied by the caller, so
 * the parent, not a view of this layout, becomes the binding root.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class OperatorTypingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView operatorText;

  private OperatorTypingViewBinding(@NonNull View rootView, @NonNull TextView operatorText) {
    this.rootView = rootView;
    this.operatorText = operatorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OperatorTypingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime as well, so a null parent fails with a named message before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the layout's views to parent, which is why bind is handed
    // parent to search from.
    inflater.inflate(R2.layout.operator_typing_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OperatorTypingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R2.id.operatorText;
      TextView operatorText = ViewBindings.findChildViewById(rootView, id);
      if (operatorText == null) {
        break missingId;
      }

      // The root stays a plain View, so any parent type is accepted without a cast.
      return new OperatorTypingViewBinding(rootView, operatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
