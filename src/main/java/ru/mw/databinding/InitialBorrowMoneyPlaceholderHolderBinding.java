/*
 * Binds the initial_borrow_money_placeholder_holder layout, a LinearLayout root with one required
 * ReflectionPlaceholderFrameLayout child, placeholderContainer. The one-argument inflate passes no
 * parent, and the three-argument one optionally adds the root to a parent. Both end in bind, which
 * resolves the child by id or throws.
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
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class InitialBorrowMoneyPlaceholderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private InitialBorrowMoneyPlaceholderHolderBinding(@NonNull LinearLayout root,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.root = root;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InitialBorrowMoneyPlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialBorrowMoneyPlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Adding is done separately, so the same bind
    // path runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.initial_borrow_money_placeholder_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialBorrowMoneyPlaceholderHolderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The result is assigned to the declared field type, so a view with this id of another class
      // would throw ClassCastException at this assignment.
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      // The root cast requires the bound view itself to be a LinearLayout.
      return new InitialBorrowMoneyPlaceholderHolderBinding((LinearLayout) rootView, placeholderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
