/*
 * Holds typed references to the five child views of the item_bills_holder layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required view by id in a fixed order. It builds the holder only when every lookup succeeds,
 * and otherwise throws NullPointerException naming the first missing id. Callers show getRoot and
 * fill the public fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon;

import ru.mw.R;

public final class ItemBillsHolderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to FrameLayout to
   * set it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleButton btnFastPay;

  @NonNull
  public final HorizontalItemWithIcon horizontalItemWithIcon;

  @NonNull
  public final RelativeLayout lRippleTop;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutTop;

  /**
   * Private, so instances come only from bind, after all five views have been found non-null.
   */
  private ItemBillsHolderBinding(@NonNull FrameLayout rootView, @NonNull SimpleButton btnFastPay,
      @NonNull HorizontalItemWithIcon horizontalItemWithIcon, @NonNull RelativeLayout lRippleTop,
      @NonNull FrameLayout layoutBottom, @NonNull FrameLayout layoutTop) {
    this.rootView = rootView;
    this.btnFastPay = btnFastPay;
    this.horizontalItemWithIcon = horizontalItemWithIcon;
    this.lRippleTop = lRippleTop;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attachToParent is false lets the parent give the root its layout params
   * without adding it. The root is then added by hand only when asked, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ItemBillsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bills_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillsHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnFastPay;
      SimpleButton btnFastPay = ViewBindings.findChildViewById(rootView, id);
      if (btnFastPay == null) {
        break missingId;
      }

      id = R.id.horizontalItemWithIcon;
      HorizontalItemWithIcon horizontalItemWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (horizontalItemWithIcon == null) {
        break missingId;
      }

      id = R.id.lRippleTop;
      RelativeLayout lRippleTop = ViewBindings.findChildViewById(rootView, id);
      if (lRippleTop == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      FrameLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, after
      // all child lookups have passed.
      return new ItemBillsHolderBinding((FrameLayout) rootView, btnFastPay, horizontalItemWithIcon,
          lRippleTop, layoutBottom, layoutTop);
    }
    // Reached only by a break, with id still holding the failed lookup. With btnFastPay found but
    // horizontalItemWithIcon absent, id is R.id.horizontalItemWithIcon, and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
