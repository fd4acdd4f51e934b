/*
 * View-binding wrapper for the field_holder_select layout, a LinearLayout root holding two
 * TextViews with ids select and title. inflate creates the layout, optionally adds it to a parent,
 * and passes it to bind. bind finds both views in order and throws NullPointerException naming the
 * first id it cannot resolve.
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

public final class FieldHolderSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView title;

  private FieldHolderSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView select,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.select = select;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding the missing id, so the error below
    // can name it.
    missingId: {
      // select is checked before title. If both are missing, only select appears in the error.
      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FieldHolderSelectBinding((LinearLayout) rootView, select, title);
    }
    // Reached only when one of the lookups returned null. getResourceName converts the id into its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent supplies layout params without the view being added yet.
    View root = inflater.inflate(R.layout.field_holder_select, parent, false);
    if (attachToParent) {
      // parent must not be null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
