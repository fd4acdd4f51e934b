/*
 * Gives typed access to the views of the field_holder_switch_reg layout: a LinearLayout root with
 * a container, description and title text, and a switch. The inflate overloads build the tree and
 * pass its root to bind. bind checks the four children in order and returns a complete binding or
 * throws.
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

public final class FieldHolderSwitchRegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  /**
   * Bound from the child with id swtch.
   */
  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  private FieldHolderSwitchRegBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView description,
      @NonNull SwitchCompat switchCompat, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.switchCompat = switchCompat;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderSwitchRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderSwitchRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.field_holder_switch_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderSwitchRegBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // A view with the swtch id that is not a SwitchCompat fails this assignment with
      // ClassCastException rather than the missing-view error.
      id = R.id.swtch;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FieldHolderSwitchRegBinding((LinearLayout) rootView, container, description,
          switchCompat, title);
    }
    // id is the first id in check order whose child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
