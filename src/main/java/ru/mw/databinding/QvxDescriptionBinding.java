/*
 * Wraps a layout whose root is itself a QiwiText and exposes that single view both as the root and
 * as the description field. inflate produces the view detached, optionally adds it to the parent,
 * and bind builds the binding with no child lookup.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.text.QiwiText;

import ru.mw.R;

public final class QvxDescriptionBinding implements ViewBinding {
  @NonNull
  private final QiwiText root;

  @NonNull
  public final QiwiText description;

  private QvxDescriptionBinding(@NonNull QiwiText root, @NonNull QiwiText description) {
    this.root = root;
    this.description = description;
  }

  @Override
  @NonNull
  public QiwiText getRoot() {
    return root;
  }

  @NonNull
  public static QvxDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qvx_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxDescriptionBinding bind(@NonNull View rootView) {
    // Explicit check so a null view fails with the message "rootView" rather than at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the description view, so root and description refer to the same object. A
    // root of any other type throws ClassCastException.
    QiwiText description = (QiwiText) rootView;

    return new QvxDescriptionBinding((QiwiText) rootView, description);
  }
}
