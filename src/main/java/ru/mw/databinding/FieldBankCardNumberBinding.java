/*
 * Gives view binding for the field_bank_card_number layout: a root LinearLayout holding a photo
 * button and a card number input. inflate builds the view tree and optionally adds it to a parent.
 * It then calls bind, which looks up both children and either returns the binding or throws,
 * naming the first missing view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class FieldBankCardNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cardPhotoButton;

  @NonNull
  public final EditTextWithErrorFix cardNumberField;

  private FieldBankCardNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cardPhotoButton, @NonNull EditTextWithErrorFix cardNumberField) {
    this.rootView = rootView;
    this.cardPhotoButton = cardPhotoButton;
    this.cardNumberField = cardNumberField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldBankCardNumberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path; id always holds the
    // view id tried last, so the message names the view that was missing.
    missingId: {
      // Field names differ from the layout ids: cardPhotoButton is btCardPhoto and cardNumberField
      // is fieldValue.
      id = R.id.btCardPhoto;
      ImageButton cardPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoButton == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      EditTextWithErrorFix cardNumberField = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberField == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root view is not a LinearLayout.
      return new FieldBankCardNumberBinding((LinearLayout) rootView, cardPhotoButton,
          cardNumberField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldBankCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldBankCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false still gives the root the parent's layout params,
    // and addView then attaches it; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.field_bank_card_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
