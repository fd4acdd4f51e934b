/*
 * Binds a layout holding a single ClearableEditTextLight under a LinearLayout root and exposes it
 * as emailInput. Both inflate overloads end in bind, which resolves the child by id and throws if
 * it is absent.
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
import ru.mw.widget.ClearableEditTextLight;

public final class EmailInputEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditTextLight emailInput;

  private EmailInputEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditTextLight emailInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching. Attachment happens only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.email_input_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.emailInput;
      // This is the only required child. If the lookup returns null, control leaves the labelled
      // block and the exception names R.id.emailInput by its resource name.
      ClearableEditTextLight emailInput =
          (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      return new EmailInputEditTextBinding((LinearLayout) rootView, emailInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
