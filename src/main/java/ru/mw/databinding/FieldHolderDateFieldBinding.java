/*
 * Gives view binding for field_holder_date_field: a LinearLayout root with a TextInputLayout
 * wrapper, a pick_date image and a ClearableEditTextLight value input. bind finds the three
 * children in order and returns the binding, or throws naming the first one absent. The inflate
 * overloads create the tree and route through bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class FieldHolderDateFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ImageView pickDate;

  @NonNull
  public final ClearableEditTextLight value;

  private FieldHolderDateFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editTextWrap, @NonNull ImageView pickDate,
      @NonNull ClearableEditTextLight value) {
    this.rootView = rootView;
    this.editTextWrap = editTextWrap;
    this.pickDate = pickDate;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderDateFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so each result is cast to the declared type on assignment; a
      // view with the right id but another class fails with ClassCastException rather than with
      // the missing-view error.
      id = R.id.edit_text_wrap;
      TextInputLayout editTextWrap = ViewBindings.findChildViewById(rootView, id);
      if (editTextWrap == null) {
        break missingId;
      }

      id = R.id.pick_date;
      ImageView pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      // The id value is also used by FieldHolderDescriptionBinding, where it resolves to a
      // TextView; the type expected here depends on this layout only.
      id = R.id.value;
      ClearableEditTextLight value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FieldHolderDateFieldBinding((LinearLayout) rootView, editTextWrap, pickDate, value
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderDateFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderDateFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.field_holder_date_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
