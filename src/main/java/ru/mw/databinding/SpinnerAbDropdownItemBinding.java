/*
 * Wraps the spinner_ab_dropdown_item layout, whose root is itself a CheckedTextView, so the root
 * and the text field are one view. inflate creates the layout, optionally attaches it, and passes
 * the root to bind, which casts it instead of looking up children.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class SpinnerAbDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text;

  private SpinnerAbDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerAbDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerAbDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment happens below through addView.
    View root = inflater.inflate(R.layout.spinner_ab_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerAbDropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookup, this check is what rejects a null root; a non-null root of another
    // type fails with ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckedTextView text = (CheckedTextView) rootView;

    return new SpinnerAbDropdownItemBinding((CheckedTextView) rootView, text);
  }
}
