/*
 * Wraps the inflated `button_call_to_action_white` layout, whose root view is itself a `TextView`,
 * in a typed holder. Both `inflate` overloads end in `bind`, which casts the root. The one view is
 * then exposed twice, as `getRoot()` and as `rootText`.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ButtonCallToActionWhiteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView rootText;

  private ButtonCallToActionWhiteBinding(@NonNull TextView rootView, @NonNull TextView rootText) {
    this.rootView = rootView;
    this.rootText = rootText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCallToActionWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCallToActionWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards. `parent` is still
    // passed so the root gets layout params that fit that parent.
    View root = inflater.inflate(R.layout.button_call_to_action_white, parent, false);
    if (attachToParent) {
      // If `attachToParent` is true while `parent` is null, this throws a `NullPointerException`.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCallToActionWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is done here, because the root itself is the text view. A root of any other
    // type fails here with a `ClassCastException`.
    TextView rootText = (TextView) rootView;

    return new ButtonCallToActionWhiteBinding((TextView) rootView, rootText);
  }
}
