/*
 * Gives view binding for field_holder_contact_list_item: a LinearLayout root with a contact image,
 * a name, a phone number, an extra icon and a RelativeLayout container. It resolves the same five
 * ids, in the same order, as FieldHolderContactBinding but inflates its own layout. A change to
 * one layout's ids must be matched in that layout's binding. bind returns only when all five views
 * exist, and inflate builds and optionally attaches the tree before binding.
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

public final class FieldHolderContactListItemBinding implements ViewBinding {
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

  private FieldHolderContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactImage, @NonNull TextView contactName,
      @NonNull TextView contactPhoneNumber, @NonNull ImageView contactQiwiIcon,
      @NonNull RelativeLayout container) {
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
  public static FieldHolderContactListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so when the block is left by break the error path
    // names exactly the view that was not found, and views after it are never searched.
    missingId: {
      id = R.id.contact_image;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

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
      // Here container is a child RelativeLayout found by id, unlike
      // FieldHolderContactListBinding, where container is the root itself.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all five
      // lookups have succeeded.
      return new FieldHolderContactListItemBinding((LinearLayout) rootView, contactImage,
          contactName, contactPhoneNumber, contactQiwiIcon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent for layout params but never auto-attached; addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.field_holder_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
