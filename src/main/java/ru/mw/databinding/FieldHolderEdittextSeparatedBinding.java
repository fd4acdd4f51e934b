/*
 * Binds the field_holder_edittext_separated layout, giving typed access to an inner LinearLayout
 * container, a TextInputLayout and a ClearableEditTextLight, under a LinearLayout root. Control
 * runs from either inflate overload to bind, which resolves the three children in a fixed order:
 * container, then edit_text_wrap, then value. The first one missing stops the lookup, and its
 * resource name goes into the NullPointerException message, so a layout lacking several children
 * reports only the earliest in that order.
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

public final class FieldHolderEdittextSeparatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ClearableEditTextLight valueInput;

  private FieldHolderEdittextSeparatedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextInputLayout editTextWrap,
      @NonNull ClearableEditTextLight valueInput) {
    this.rootView = rootView;
    this.container = container;
    this.editTextWrap = editTextWrap;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEdittextSeparatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextSeparatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false so the inflater returns the layout root, then attaches it itself when
    // asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.field_holder_edittext_separated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextSeparatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      // The root is cast unchecked, so bind accepts only a LinearLayout root; any other type
      // throws ClassCastException here.
      return new FieldHolderEdittextSeparatedBinding((LinearLayout) rootView, container,
          editTextWrap, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
