package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config.AppIds;

/**
 * Binds the select_from_text_input layout. The root must be a ConstraintLayout and all three views
 * must be present.
 */
public final class SelectFromTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout selectClickableArea;

  @NonNull
  public final AppCompatEditText selectTextInput;

  @NonNull
  public final TextInputLayout selectTextInputWrap;

  private SelectFromTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout selectClickableArea, @NonNull AppCompatEditText selectTextInput,
      @NonNull TextInputLayout selectTextInputWrap) {
    this.rootView = rootView;
    this.selectClickableArea = selectClickableArea;
    this.selectTextInput = selectTextInput;
    this.selectTextInputWrap = selectTextInputWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFromTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFromTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent layout params apply. Passing attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(AppIds.LayoutIds.select_from_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFromTextInputBinding bind(@NonNull View rootView) {
    // Lookup order is clickable area, text input, then wrap. The first missing view is the one
    // reported.
    int id;
    missingId: {
      id = AppIds.ViewIds.selectClickableArea;
      FrameLayout selectClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (selectClickableArea == null) {
        break missingId;
      }

      id = AppIds.ViewIds.selectTextInput;
      // The search goes through the root's descendants, so an input nested inside the wrap is
      // still found.
      AppCompatEditText selectTextInput = ViewBindings.findChildViewById(rootView, id);
      if (selectTextInput == null) {
        break missingId;
      }

      id = AppIds.ViewIds.selectTextInputWrap;
      TextInputLayout selectTextInputWrap = ViewBindings.findChildViewById(rootView, id);
      if (selectTextInputWrap == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SelectFromTextInputBinding((ConstraintLayout) rootView, selectClickableArea,
          selectTextInput, selectTextInputWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
