/*
 * Binds a clickable label row, a LinearLayout root with one title text found under fieldTitle.
 * Both inflate overloads funnel into bind, which returns the holder when the title exists and
 * otherwise throws with the missing id's resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListClickableLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleView;

  private PaymentListClickableLabelBinding(@NonNull LinearLayout root,
      @NonNull TextView titleView) {
    this.root = root;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListClickableLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListClickableLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout is what the holder expects; bind relies on it having a LinearLayout root and a
    // fieldTitle child.
    View root = inflater.inflate(R.layout.payment_list_clickable_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListClickableLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fieldTitle is also looked up by several other rows here. The lookup stays within rootView,
      // so sharing the id does not make rows clash.
      id = R.id.fieldTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PaymentListClickableLabelBinding((LinearLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
