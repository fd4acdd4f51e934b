/*
 * View-binding wrapper for the field_holder_next_regular layout, a LinearLayout root with a
 * TextView whose id is label. inflate creates the layout, optionally adds it to a parent, and
 * passes it to bind. bind finds the label and throws with the resource name of the id when it is
 * missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderNextRegularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private FieldHolderNextRegularBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderNextRegularBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding the missing id, so the code below
    // can name it.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FieldHolderNextRegularBinding((LinearLayout) rootView, label);
    }
    // Reached only when label is absent, so the message then names R.id.label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderNextRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderNextRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that layout params still come from the parent while adding the view
    // is left to the next step.
    View root = inflater.inflate(R.layout.field_holder_next_regular, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
