/*
 * Wraps the simple_text_roboto layout, a single TextView exposed as text. The inflate overloads
 * inflate unattached, optionally add the view to the parent and then call bind. bind casts the
 * root once and keeps it as both rootText and text.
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

public final class SimpleTextRobotoBinding implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView text;

  private SimpleTextRobotoBinding(@NonNull TextView rootText, @NonNull TextView text) {
    this.rootText = rootText;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootText;
  }

  @NonNull
  public static SimpleTextRobotoBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    TextView textView = (TextView) rootView;

    // Both fields get the same view; a root of another type throws ClassCastException.
    return new SimpleTextRobotoBinding((TextView) rootView, textView);
  }

  @NonNull
  public static SimpleTextRobotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextRobotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_text_roboto, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }
}
