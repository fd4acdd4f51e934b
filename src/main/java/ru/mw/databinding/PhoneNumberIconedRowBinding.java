/*
 * Holds the views of the phone_number_iconed_row layout: a RelativeLayout root with an icon, two
 * text lines and a description. inflate builds the row and passes it to bind, which resolves four
 * required children in order. bind returns the binding, or throws an exception naming the first id
 * it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PhoneNumberIconedRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private PhoneNumberIconedRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberIconedRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon and the description use app ids, while the two text lines use platform ids.
      // getResourceName can resolve both kinds for the error message.
      id = R.id.imgIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // android.R.id.text1 and text2 are framework ids, so the row's layout must reuse those
      // platform ids for these lookups to succeed.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The description is checked last, so it is reported only when the icon and both text views
      // were found.
      id = R.id.textDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Arguments follow the constructor order desc, icon, text1, text2, not the lookup order.
      // Swapping two TextViews here would still compile and would mislabel the fields.
      return new PhoneNumberIconedRowBinding((RelativeLayout) rootView, desc, icon, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhoneNumberIconedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberIconedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_number_iconed_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
