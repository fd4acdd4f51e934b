/*
 * View-binding wrapper for the field_holder_ref layout: a LinearLayout root with two TextViews and
 * a ProgressBar. inflate creates the layout, optionally adds it to a parent, then calls bind. bind
 * resolves the three children in a fixed order and throws NullPointerException naming the first id
 * that is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderRefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view whose id is R.id.id, not to one named refId.
   */
  @NonNull
  public final TextView refId;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView message;

  private FieldHolderRefBinding(@NonNull LinearLayout rootView, @NonNull TextView refId,
      @NonNull ProgressBar loader, @NonNull TextView message) {
    this.rootView = rootView;
    this.refId = refId;
    this.loader = loader;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderRefBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the id that was not found.
    missingId: {
      // The lookup order is id, then loader, then message. If several are missing, the first in
      // this order is the one reported.
      id = R.id.id;
      TextView refId = ViewBindings.findChildViewById(rootView, id);
      if (refId == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FieldHolderRefBinding((LinearLayout) rootView, refId, loader, message);
    }
    // Reached only after a break. For example, a layout without loader produces an error naming
    // R.id.loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params come from the parent while adding the view
    // stays optional.
    View root = inflater.inflate(R.layout.field_holder_ref, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
