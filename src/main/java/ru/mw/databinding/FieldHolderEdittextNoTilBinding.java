/*
 * Binds the field_holder_edittext_no_til layout, whose LinearLayout root holds a single
 * ClearableMaterialEditText with the input ID. inflate builds the view detached and then
 * optionally attaches it, and both inflate overloads end in bind, which resolves the child once
 * and fails fast with the resource name when it is absent.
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
import ru.mw.widget.ClearableMaterialEditText;

public final class FieldHolderEdittextNoTilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableMaterialEditText input;

  private FieldHolderEdittextNoTilBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableMaterialEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEdittextNoTilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextNoTilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below makes the inflater return the layout root
    // itself; with attachToParent true a null parent is not allowed.
    View root = inflater.inflate(R.layout.field_holder_edittext_no_til, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextNoTilBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the argument records the ID before the lookup so the error path
      // after the block can report it.
      ClearableMaterialEditText input = ViewBindings.findChildViewById(rootView, id = R.id.input);
      if (input == null) {
        break missingId;
      }

      return new FieldHolderEdittextNoTilBinding((LinearLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
