/*
 * Wraps the simple_text_alert_description layout, whose root is a single TextView exposed as
 * description. inflate inflates unattached, adds the view to the parent if asked and then calls
 * bind. bind checks for null, casts the root and stores the same TextView as both rootText and
 * description.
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

public final class SimpleTextAlertDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView description;

  private SimpleTextAlertDescriptionBinding(@NonNull TextView rootText,
      @NonNull TextView description) {
    this.rootText = rootText;
    this.description = description;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootText;
  }

  @NonNull
  public static SimpleTextAlertDescriptionBinding bind(@NonNull View rootView) {
    // A null argument is reported as a NullPointerException carrying the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    TextView textView = (TextView) rootView;

    // A root that is not a TextView throws ClassCastException here; description and getRoot()
    // return the same view.
    return new SimpleTextAlertDescriptionBinding((TextView) rootView, textView);
  }

  @NonNull
  public static SimpleTextAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextAlertDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_text_alert_description, parent, false);
    // Attaching is done by hand after inflating unattached, so parent must not be null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
