/*
 * Binds the field_holder_fav_edittext layout to a holder with two TextViews, hint and label, under
 * a LinearLayout root. Both inflate overloads lead to bind, which looks up hint before label and
 * throws, naming the ID, at the first missing one.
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

public final class FieldHolderFavEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label;

  private FieldHolderFavEdittextBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.hint = hint;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderFavEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderFavEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so the returned view is the layout root; addView then
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_holder_fav_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderFavEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; otherwise bind throws
      // ClassCastException.
      return new FieldHolderFavEdittextBinding((LinearLayout) rootView, hint, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
