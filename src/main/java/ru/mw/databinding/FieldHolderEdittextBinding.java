/*
 * Wraps an inflated or existing field_holder_edittext view tree in typed references to its
 * TextInputLayout and ClearableEditTextLight children, under a LinearLayout root. Both inflate
 * overloads end in bind, which looks each child up by ID once, so callers need no repeated lookups
 * and get a named error at construction if the layout lacks a child.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class FieldHolderEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ClearableEditTextLight valueInput;

  private FieldHolderEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editTextWrap, @NonNull ClearableEditTextLight valueInput) {
    this.rootView = rootView;
    this.editTextWrap = editTextWrap;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned view the
    // layout root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.field_holder_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently searched ID, so a break out of this block lets the code
    // after it name exactly the first child that was not found.
    missingId: {
      id = R.id.edit_text_wrap;
      TextInputLayout editTextWrap = ViewBindings.findChildViewById(rootView, id);
      if (editTextWrap == null) {
        break missingId;
      }

      id = R.id.value;
      ClearableEditTextLight valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      return new FieldHolderEdittextBinding((LinearLayout) rootView, editTextWrap, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
