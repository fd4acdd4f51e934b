/*
 * Wraps a layout whose root is a HeaderText, exposing that view as both the root and title. The
 * inflate overloads never attach through the inflater and add the view to the parent only on
 * request. bind checks for null and casts.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class QvxTitleBinding implements ViewBinding {
  @NonNull
  private final HeaderText root;

  @NonNull
  public final HeaderText title;

  private QvxTitleBinding(@NonNull HeaderText root, @NonNull HeaderText title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public HeaderText getRoot() {
    return root;
  }

  @NonNull
  public static QvxTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is created without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qvx_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and the root are one object; a root of another type throws ClassCastException.
    HeaderText title = (HeaderText) rootView;

    return new QvxTitleBinding((HeaderText) rootView, title);
  }
}
