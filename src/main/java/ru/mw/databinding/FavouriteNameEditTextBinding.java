/*
 * View binding for the favourite-name input layout. inflate builds favourite_name_edit_text, and
 * bind looks up two required children, the edit field favName and its TextInputLayout
 * favNameWrapper, and exposes them as name and nameWrapper beside the LinearLayout root. If either
 * is absent, bind throws a NullPointerException that names the missing id.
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

public final class FavouriteNameEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditTextLight name;

  @NonNull
  public final TextInputLayout nameWrapper;

  private FavouriteNameEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditTextLight name, @NonNull TextInputLayout nameWrapper) {
    this.rootView = rootView;
    this.name = name;
    this.nameWrapper = nameWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteNameEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteNameEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent, then adds the view only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.favourite_name_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteNameEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the last id tried, and the code after the block
    // uses it to name the missing view.
    missingId: {
      // The edit field is looked up first, so if both views are missing, the message names
      // favName.
      id = R.id.favName;
      ClearableEditTextLight name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The wrapper is looked up separately from the field, so the two are checked independently
      // rather than one being reached through the other.
      id = R.id.favNameWrapper;
      TextInputLayout nameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nameWrapper == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FavouriteNameEditTextBinding((LinearLayout) rootView, name, nameWrapper);
    }
    // Reached only after a null lookup; the id's resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
