/*
 * Binds the field_holder_edittext_no_til_multiline layout to a typed holder exposing its
 * LinearLayout root and one ClearableMaterialEditText with ID input. The one-argument inflate
 * delegates with no parent, the three-argument inflate creates the detached tree and attaches it
 * on request, and bind does the single child lookup.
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

import ru.mw.R;
import ru.mw.widget.ClearableMaterialEditText;

public final class FieldHolderEdittextNoTilMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableMaterialEditText input;

  private FieldHolderEdittextNoTilMultilineBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableMaterialEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEdittextNoTilMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEdittextNoTilMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the returned binding wraps the
    // layout's own root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.field_holder_edittext_no_til_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEdittextNoTilMultilineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ClearableMaterialEditText input = ViewBindings.findChildViewById(rootView, id = R.id.input);
      if (input == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; bind on any other view type throws
      // ClassCastException here.
      return new FieldHolderEdittextNoTilMultilineBinding((LinearLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
