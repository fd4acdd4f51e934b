/*
 * Binds the hint layout, a LinearLayout root holding a QiwiText found by id. inflate creates the
 * view detached and optionally adds it to the parent before calling bind. bind throws a
 * NullPointerException naming hint_text when the root has no such child, so a binding exists only
 * with both views in place.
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

import com.valrilix.kit.ui.widget.text.QiwiText;

import ru.mw.R;

public final class QvxHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final QiwiText hintText;

  private QvxHintBinding(@NonNull LinearLayout root, @NonNull QiwiText hintText) {
    this.root = root;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QvxHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvxHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.qvx_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvxHintBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.hint_text;
      QiwiText hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another type throws ClassCastException
      // even after hint_text was found.
      return new QvxHintBinding((LinearLayout) rootView, hintText);
    }
    // Reached only by the break above, so id still holds the hint_text id, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
