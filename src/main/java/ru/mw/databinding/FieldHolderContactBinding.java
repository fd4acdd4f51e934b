/*
 * Gives view binding for field_holder_contact: a LinearLayout root holding a contact image, a
 * name, a phone number, a second icon and a RelativeLayout container. bind checks five required
 * children in a fixed order and stops at the first missing one. The inflate overloads build the
 * tree and pass it to bind. FieldHolderContactListItemBinding looks up the same five ids against a
 * different layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactPhoneNumber;

  @NonNull
  public final ImageView contactQiwiIcon;

  @NonNull
  public final RelativeLayout container;

  private FieldHolderContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactImage,
      @NonNull TextView contactName, @NonNull TextView contactPhoneNumber,
      @NonNull ImageView contactQiwiIcon, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactPhoneNumber = contactPhoneNumber;
    this.contactQiwiIcon = contactQiwiIcon;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one so the shared error path
    // after the block knows which view failed.
    missingId: {
      id = R.id.contact_image;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      // Example: if contact_image is found but contact_name is not, the break leaves id at
      // R.id.contact_name, the last three lookups are skipped, and the exception message ends with
      // that resource name.
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_phone_number;
      TextView contactPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneNumber == null) {
        break missingId;
      }

      id = R.id.contact_qiwi_icon;
      ImageView contactQiwiIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactQiwiIcon == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new FieldHolderContactBinding((LinearLayout) rootView, contactImage, contactName,
          contactPhoneNumber, contactQiwiIcon, container);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params, then attaches by hand only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.field_holder_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
