/*
 * Binds a titled switch row: a linear layout that holds a SwitchCompat and a title text. inflate
 * goes through bind, which resolves the switch and then the title, and throws naming the first one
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

public final class PaymentListSwitchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final TextView title;

  private PaymentListSwitchViewBinding(@NonNull LinearLayout root,
      @NonNull SwitchCompat switchControl, @NonNull TextView title) {
    this.root = root;
    this.switchControl = switchControl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.payment_list_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fieldSwitch is checked before fieldTitle, so when both are missing the message names
      // fieldSwitch. The message uses the full name from getResourceName, in the form
      // package:id/fieldSwitch.
      id = R.id.fieldSwitch;
      SwitchCompat switchControl = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new PaymentListSwitchViewBinding((LinearLayout) rootView, switchControl, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
