/*
 * A view binding for profile_header_holder, a LinearLayout root holding a HeaderText and a
 * VerticalItemWithIcon. bind looks up both children in order and throws a NullPointerException
 * naming the first id it fails to find, and inflate inflates without attaching before delegating
 * to bind.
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

import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ProfileHeaderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final HeaderText headerText;

  @NonNull
  public final VerticalItemWithIcon verticalItemWithIcon;

  private ProfileHeaderHolderBinding(@NonNull LinearLayout rootLayout,
      @NonNull HeaderText headerText, @NonNull VerticalItemWithIcon verticalItemWithIcon) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.verticalItemWithIcon = verticalItemWithIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileHeaderHolderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup in progress, so a break out of this block reports exactly that
    // view.
    missingId: {
      id = R.id.header_text;
      HeaderText headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // This is checked only after header_text is found, so if both views are missing, the message
      // names header_text.
      id = R.id.verical_item_with_icon;
      VerticalItemWithIcon verticalItemWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (verticalItemWithIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new ProfileHeaderHolderBinding((LinearLayout) rootView, headerText,
          verticalItemWithIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileHeaderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters while leaving
    // the add, done below, to the attachToParent flag; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.profile_header_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
