/*
 * Binds the phone-check bottom sheet layout, a FrameLayout root, to a header, a close image and
 * two buttons. The static inflate overloads create the view tree and pass its root to bind. bind
 * finds the four children in order and either builds the holder or throws with the first missing
 * ID's resource name. The holder only carries references and adds no behaviour.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ModalCheckPhoneBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderText checkPhone;

  @NonNull
  public final ImageView checkPhoneClose;

  @NonNull
  public final SimpleButton negativeButtonCheckPhone;

  @NonNull
  public final BrandButton positiveButtonCheckPhone;

  /**
   * Called only from bind after every lookup succeeded, so no argument is null.
   */
  private ModalCheckPhoneBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderText checkPhone, @NonNull ImageView checkPhoneClose,
      @NonNull SimpleButton negativeButtonCheckPhone,
      @NonNull BrandButton positiveButtonCheckPhone) {
    this.rootView = rootView;
    this.checkPhone = checkPhone;
    this.checkPhoneClose = checkPhoneClose;
    this.negativeButtonCheckPhone = negativeButtonCheckPhone;
    this.positiveButtonCheckPhone = positiveButtonCheckPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalCheckPhoneBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller decides where to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalCheckPhoneBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return parent
    // instead of the root bind expects.
    View root = inflater.inflate(R.layout.modal_check_phone_bottom_sheet, parent, false);
    // A true attachToParent with no parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalCheckPhoneBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.check_phone;
      HeaderText checkPhone = ViewBindings.findChildViewById(rootView, id);
      if (checkPhone == null) {
        break missingId;
      }

      id = R.id.check_phone_close;
      ImageView checkPhoneClose = ViewBindings.findChildViewById(rootView, id);
      if (checkPhoneClose == null) {
        break missingId;
      }

      id = R.id.negative_button_check_phone;
      SimpleButton negativeButtonCheckPhone = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonCheckPhone == null) {
        break missingId;
      }

      id = R.id.positive_button_check_phone;
      BrandButton positiveButtonCheckPhone = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonCheckPhone == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a FrameLayout, for instance when
      // bind gets a child instead of the root.
      return new ModalCheckPhoneBottomSheetBinding((FrameLayout) rootView, checkPhone,
          checkPhoneClose, negativeButtonCheckPhone, positiveButtonCheckPhone);
    }
    // Resource names have the form package:type/entry, so a missing close image is reported by
    // name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
