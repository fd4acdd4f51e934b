/*
 * Binds a layout whose root is itself a SimpleButton. bind casts the root and stores it twice, as
 * root and as button, so no child lookup can fail.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;

import ru.mw.R;

/**
 * Binding for personal_data_button_simple, whose root is itself the SimpleButton "button".
 */
public final class PersonalDataButtonSimpleBinding implements ViewBinding {
  @NonNull
  private final SimpleButton rootView;

  @NonNull
  public final SimpleButton button;

  private PersonalDataButtonSimpleBinding(@NonNull SimpleButton rootView, @NonNull SimpleButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public SimpleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataButtonSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the button; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_data_button_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataButtonSimpleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is any other view type.
    SimpleButton button = (SimpleButton) rootView;
    // The same object fills both fields, so getRoot() and button are identical.
    return new PersonalDataButtonSimpleBinding(button, button);
  }
}
