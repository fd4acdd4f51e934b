/*
 * Wraps the spinner_ab_item layout, whose root is a single BodyText, so the root and text refer to
 * the same view. inflate creates the layout, optionally attaches it, and bind casts the root
 * rather than searching for children.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class SpinnerAbItemBinding implements ViewBinding {
  @NonNull
  private final BodyText rootView;

  @NonNull
  public final BodyText text;

  private SpinnerAbItemBinding(@NonNull BodyText rootView, @NonNull BodyText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public BodyText getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerAbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerAbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView call below does the attaching.
    View root = inflater.inflate(R.layout.spinner_ab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerAbItemBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since no child lookup follows; a root that is
    // not a BodyText throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BodyText text = (BodyText) rootView;

    return new SpinnerAbItemBinding((BodyText) rootView, text);
  }
}
