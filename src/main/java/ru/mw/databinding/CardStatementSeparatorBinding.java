/*
 * Wraps a layout with no bound children, so the binding only exposes its LinearLayout root;
 * inflate loads it, optionally attaches it, and bind checks and casts the view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class CardStatementSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private CardStatementSeparatorBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardStatementSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStatementSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_statement_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStatementSeparatorBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard, so a null view fails here with the
    // message "rootView" instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      return new CardStatementSeparatorBinding((LinearLayout) rootView);
  }
}
