/*
 * Binds the list_item_checkbox layout, whose root is a CheckableRelativeLayout containing a
 * CheckBox and a LinearLayout with id phone_number. inflate creates the layout and passes it to
 * bind, which resolves both children and throws if either is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.CheckableRelativeLayout;

public final class ListItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout phoneNumber;

  private ListItemCheckboxBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull LinearLayout phoneNumber) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root remains the item view; the parent, if any, only provides
    // layout params until addView below.
    View root = inflater.inflate(R.layout.list_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckboxBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the id that was not found.
    int id;
    missingId: {
      // Field and id names differ here (checkBox vs R.id.checkbox, phoneNumber vs
      // R.id.phone_number), so searching the layout for a field name will not find its id.
      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.phone_number;
      LinearLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // getRoot returns this cast value, so the layout root must be a CheckableRelativeLayout or
      // this line throws ClassCastException.
      return new ListItemCheckboxBinding((CheckableRelativeLayout) rootView, checkBox, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
