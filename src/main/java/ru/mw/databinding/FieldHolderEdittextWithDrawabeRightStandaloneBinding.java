/*
 * Binds the field_holder_edittext_with_drawabe_right_standalone layout, exposing an ImageButton
 * (ID btCardPhoto, held as cardPhotoButton), a TextInputLayout and a ClearableEditTextLight under
 * a LinearLayout root. Both inflate overloads produce the view tree and hand it to bind, the only
 * place the children are located, so a binding built from an existing view via bind holds the same
 * fields as one built by inflate. bind checks the button first, then the wrapper, then the value
 * field.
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

public final class FieldHolderEdittextWithDrawabeRightStandaloneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cardPhotoButton;

  @NonNull
  public final TextInputLayout editTextWrap;

  @NonNull
  public final ClearableEditTextLight valueInput;

  private FieldHolderEdittextWithDrawabeRightStandaloneBinding(@NonNull LinearLayout rootView,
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
  public static FieldHolderEdittextWithDrawabeRightStandaloneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextWithDrawabeRightStandaloneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root rather than the parent;
    // attachment, when requested, happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.field_holder_edittext_with_drawabe_right_standalone,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextWithDrawabeRightStandaloneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id; on a null result the break skips the constructor
    // call, and the message built after the block names that ID, for example the resource name of
    // btCardPhoto if the button is absent.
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

      return new FieldHolderEdittextWithDrawabeRightStandaloneBinding((LinearLayout) rootView,
          cardPhotoButton, editTextWrap, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
