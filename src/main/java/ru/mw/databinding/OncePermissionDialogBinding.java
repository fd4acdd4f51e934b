/*
 * Binds the views of once_permission_dialog: a header, two buttons, and an icon and a label for
 * each of two permission rows. inflate creates the layout under an optional parent and passes its
 * root to bind. bind resolves all seven children by id under a RelativeLayout root and fails on
 * the first missing one.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class OncePermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btCancel;

  /**
   * The contacts icon and the contacts text form one row; geoicon and geotext form the other.
   */
  @NonNull
  public final ImageView contactsicon;

  @NonNull
  public final TextView contactstext;

  @NonNull
  public final ImageView geoicon;

  @NonNull
  public final TextView geotext;

  @NonNull
  public final TextView header;

  private OncePermissionDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btAccept,
      @NonNull Button btCancel, @NonNull ImageView contactsicon, @NonNull TextView contactstext,
      @NonNull ImageView geoicon, @NonNull TextView geotext, @NonNull TextView header) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.contactsicon = contactsicon;
    this.contactstext = contactstext;
    this.geoicon = geoicon;
    this.geotext = geotext;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OncePermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OncePermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens separately, so the result's root
    // is the dialog layout itself.
    View root = inflater.inflate(R.layout.once_permission_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OncePermissionDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // Lookup order: btAccept, btCancel, contactsicon, contactstext, geoicon, geotext, header. Only
    // the first missing id in this order reaches the exception.
    missingId: {
      id = R.id.btAccept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.contactsicon;
      ImageView contactsicon = ViewBindings.findChildViewById(rootView, id);
      if (contactsicon == null) {
        break missingId;
      }

      id = R.id.contactstext;
      TextView contactstext = ViewBindings.findChildViewById(rootView, id);
      if (contactstext == null) {
        break missingId;
      }

      id = R.id.geoicon;
      ImageView geoicon = ViewBindings.findChildViewById(rootView, id);
      if (geoicon == null) {
        break missingId;
      }

      id = R.id.geotext;
      TextView geotext = ViewBindings.findChildViewById(rootView, id);
      if (geotext == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point, so every field is non-null.
      return new OncePermissionDialogBinding((RelativeLayout) rootView, btAccept, btCancel,
          contactsicon, contactstext, geoicon, geotext, header);
    }
    // For example, if only geotext is missing, id is R.id.geotext at the break, and its resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
