/*
 * View-binding wrapper for the field_holder_switch layout: a LinearLayout root with two TextViews
 * and a SwitchCompat. inflate creates the layout, optionally adds it to a parent, and calls bind.
 * bind resolves the children in a fixed order and throws NullPointerException naming the first id
 * that is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Bound to the view whose id is R.id.swtch, so the field name and the id differ.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView title;

  private FieldHolderSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull SwitchCompat switchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.switchView = switchView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, and id still holds the id that was being looked
    // up.
    missingId: {
      // The lookup order is description, swtch, then title. With several views missing, the error
      // names the first in this order.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.swtch;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FieldHolderSwitchBinding((LinearLayout) rootView, description, switchView, title);
    }
    // Reached only after a break. For example, a layout whose switch is missing produces an error
    // naming R.id.swtch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params apply while adding the view is
    // handled separately.
    View root = inflater.inflate(R.layout.field_holder_switch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
