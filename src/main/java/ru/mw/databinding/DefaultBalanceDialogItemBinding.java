/*
 * Binds default_balance_dialog_item, a FrameLayout row with a single BodyText exposed as text.
 * inflate hands the new tree to bind, which requires that text view and otherwise throws a
 * NullPointerException carrying its resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DefaultBalanceDialogItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BodyText text;

  private DefaultBalanceDialogItemBinding(@NonNull FrameLayout root, @NonNull BodyText text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultBalanceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultBalanceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_balance_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultBalanceDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null rather than throwing when no view has this id, which is why
      // the explicit null check and labelled break follow.
      id = R.id.default_balance_dialog_item_text;
      BodyText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if bind is given a view from a layout
      // whose root is another type.
      return new DefaultBalanceDialogItemBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
