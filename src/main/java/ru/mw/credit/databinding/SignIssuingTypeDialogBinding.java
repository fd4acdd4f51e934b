/*
 * Binds the sign_issuing_type_dialog layout: a FrameLayout root, a header, a link, and two
 * wallet-type choices. Each choice is a LinearLayout row plus a second LinearLayout for its
 * description. Either inflate overload hands the new root to bind, which resolves all six children
 * in a fixed order before it builds the object. The first child not found stops the lookups and is
 * reported by resource name in a NullPointerException.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import credit.R;

public final class SignIssuingTypeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinkText link;

  /**
   * Row and description are bound from two separate ids. bind checks only that each one exists
   * under the root, not how they are nested.
   */
  @NonNull
  public final LinearLayout qiwiWalletTypeView;

  @NonNull
  public final LinearLayout qiwiWalletTypeViewDesc;

  @NonNull
  public final LinearLayout sbpWalletTypeView;

  /**
   * Bound from R.id.sbp_wallet_type_view_view_desc, whose name repeats view; the field name drops
   * the repeat.
   */
  @NonNull
  public final LinearLayout sbpWalletTypeViewDesc;

  /**
   * Bound from R.id.sign_issuing_type_header; the field name does not follow the id.
   */
  @NonNull
  public final HeaderText header;

  private SignIssuingTypeDialogBinding(@NonNull FrameLayout rootView, @NonNull LinkText link,
      @NonNull LinearLayout qiwiWalletTypeView, @NonNull LinearLayout qiwiWalletTypeViewDesc,
      @NonNull LinearLayout sbpWalletTypeView, @NonNull LinearLayout sbpWalletTypeViewDesc,
      @NonNull HeaderText header) {
    this.rootView = rootView;
    this.link = link;
    this.qiwiWalletTypeView = qiwiWalletTypeView;
    this.qiwiWalletTypeViewDesc = qiwiWalletTypeViewDesc;
    this.sbpWalletTypeView = sbpWalletTypeView;
    this.sbpWalletTypeViewDesc = sbpWalletTypeViewDesc;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignIssuingTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignIssuingTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.sign_issuing_type_dialog, parent, false);
    // Attaching is done by hand, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignIssuingTypeDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.link;
      LinkText link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.qiwi_wallet_type_view;
      LinearLayout qiwiWalletTypeView = ViewBindings.findChildViewById(rootView, id);
      if (qiwiWalletTypeView == null) {
        break missingId;
      }

      id = R.id.qiwi_wallet_type_view_desc;
      LinearLayout qiwiWalletTypeViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (qiwiWalletTypeViewDesc == null) {
        break missingId;
      }

      id = R.id.sbp_wallet_type_view;
      LinearLayout sbpWalletTypeView = ViewBindings.findChildViewById(rootView, id);
      if (sbpWalletTypeView == null) {
        break missingId;
      }

      id = R.id.sbp_wallet_type_view_view_desc;
      LinearLayout sbpWalletTypeViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (sbpWalletTypeViewDesc == null) {
        break missingId;
      }

      id = R.id.sign_issuing_type_header;
      HeaderText header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout.
      return new SignIssuingTypeDialogBinding((FrameLayout) rootView, link, qiwiWalletTypeView,
          qiwiWalletTypeViewDesc, sbpWalletTypeView, sbpWalletTypeViewDesc, header);
    }
    // Example: if link and both views of the first choice exist but sbp_wallet_type_view does not,
    // the break leaves id at that value, and the message ends in id/sbp_wallet_type_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
