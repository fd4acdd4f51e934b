/*
 * Binds the field_holder_edittext_with_drawabe_rigtht layout to typed fields for its btCardPhoto
 * ImageButton, edit_text_wrap TextInputLayout and value ClearableEditTextLight, rooted in a
 * LinearLayout. It has the same members, child IDs and lookup order as the standalone variant;
 * only the class and the inflated layout resource differ. The binding keeps no other state: every
 * field is final and set once in the private constructor, which is reached only through bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class FieldHolderEdittextWithDrawabeRigthtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cardPhotoButton;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ClearableEditTextLight valueInput;

  private FieldHolderEdittextWithDrawabeRigthtBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cardPhotoButton, @NonNull TextInputLayout editTextWrap,
      @NonNull ClearableEditTextLight valueInput) {
    this.rootView = rootView;
    this.cardPhotoButton = cardPhotoButton;
    this.editTextWrap = editTextWrap;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEdittextWithDrawabeRigthtBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextWithDrawabeRigthtBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; the
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.field_holder_edittext_with_drawabe_rigtht, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextWithDrawabeRigthtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btCardPhoto;
      ImageButton cardPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoButton == null) {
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

      // The unchecked cast makes a LinearLayout root a precondition of bind; another root type
      // throws ClassCastException instead of the missing-view error.
      return new FieldHolderEdittextWithDrawabeRigthtBinding((LinearLayout) rootView,
          cardPhotoButton, editTextWrap, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
