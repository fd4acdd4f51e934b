/*
 * Binds the edit text dialog layout, a ScrollView root containing an EditText and a TextView, and
 * exposes both children as fields. inflate hands the newly built root to bind. bind finds
 * dialogEditText first and then the text view, and throws with the missing ID if either lookup
 * fails.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText dialogEditText;

  @NonNull
  public final TextView textView;

  private DialogEditTextBinding(@NonNull ScrollView rootView, @NonNull EditText dialogEditText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
    this.textView = textView;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only by addView below, so a null
    // parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.dialogEditText;
      EditText dialogEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      // The text view uses the platform ID android.R.id.text1 rather than an app ID, so the error
      // message for it names an android resource.
      id = android.R.id.text1;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new DialogEditTextBinding((ScrollView) rootView, dialogEditText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
