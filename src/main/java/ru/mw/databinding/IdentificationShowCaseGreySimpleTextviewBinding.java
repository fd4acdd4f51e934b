/*
 * Binds the identification_show_case_grey_simple_textview layout, whose root is itself the only
 * view, a TextView. bind does no ID lookups: it checks rootView for null and casts it, so
 * getRoot() and textView return the same object. inflate gives the parent to the inflater only for
 * layout params and attaches the root afterwards with addView when asked.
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

public final class IdentificationShowCaseGreySimpleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private IdentificationShowCaseGreySimpleTextviewBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationShowCaseGreySimpleTextviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationShowCaseGreySimpleTextviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.identification_show_case_grey_simple_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationShowCaseGreySimpleTextviewBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException that names the
    // parameter, before the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the TextView, so there is no child lookup; a root of any other type fails this
    // cast with ClassCastException.
    TextView textView = (TextView) rootView;

    return new IdentificationShowCaseGreySimpleTextviewBinding((TextView) rootView, textView);
  }
}
