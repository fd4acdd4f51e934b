/*
 * Binds the holder_amount layout, whose FrameLayout root holds a single EditTextWithErrorFix found
 * under the amount id. inflate builds the tree and delegates to bind, which returns the binding or
 * throws a NullPointerException naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class HolderAmountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditTextWithErrorFix amount;

  private HolderAmountBinding(@NonNull FrameLayout root,
      @NonNull EditTextWithErrorFix amount) {
    this.root = root;
    this.amount = amount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HolderAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens afterwards, and only when
    // requested.
    View root = inflater.inflate(R.layout.holder_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAmountBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the error path can ever report is amount.
    missingId: {
      id = R.id.amount;
      EditTextWithErrorFix amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new HolderAmountBinding((FrameLayout) rootView, amount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
