/*
 * Binds the fragment_sbp_subscriptions_list_delete_merchant layout, a RelativeLayout root with a
 * close button, a status image, a title, a subtitle and a logo, into final typed fields. The two
 * inflate overloads differ only in whether a parent is given, and both hand the new root to bind.
 * bind requires all five children. It reports the first absent one, in lookup order, through a
 * NullPointerException carrying its resource name.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentSbpSubscriptionsListDeleteMerchantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleButton deleteMerchantButtonClose;

  @NonNull
  public final ImageView deleteMerchantImgStatus;

  @NonNull
  public final BodyText deleteMerchantSubtitle;

  @NonNull
  public final HeaderText deleteMerchantTitle;

  /**
   * Uses the same sbpLogo ID as the subscription final screen's binding. Lookups stay beneath this
   * binding's own root, so the two do not collide.
   */
  @NonNull
  public final ImageView sbpLogo;

  private FragmentSbpSubscriptionsListDeleteMerchantBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleButton deleteMerchantButtonClose,
      @NonNull ImageView deleteMerchantImgStatus, @NonNull BodyText deleteMerchantSubtitle,
      @NonNull HeaderText deleteMerchantTitle, @NonNull ImageView sbpLogo) {
    this.rootView = rootView;
    this.deleteMerchantButtonClose = deleteMerchantButtonClose;
    this.deleteMerchantImgStatus = deleteMerchantImgStatus;
    this.deleteMerchantSubtitle = deleteMerchantSubtitle;
    this.deleteMerchantTitle = deleteMerchantTitle;
    this.sbpLogo = sbpLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that root is the inflated layout and bind receives it
    // rather than the parent.
    View root = inflater.inflate(R2.layout.fragment_sbp_subscriptions_list_delete_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpSubscriptionsListDeleteMerchantBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each null lookup into a jump to the shared error path, with id
    // naming the missing view. For example, a layout lacking deleteMerchantTitle fails there even
    // if sbpLogo is also absent.
    missingId: {
      id = R2.id.deleteMerchantButtonClose;
      SimpleButton deleteMerchantButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (deleteMerchantButtonClose == null) {
        break missingId;
      }

      id = R2.id.deleteMerchantImgStatus;
      ImageView deleteMerchantImgStatus = ViewBindings.findChildViewById(rootView, id);
      if (deleteMerchantImgStatus == null) {
        break missingId;
      }

      id = R2.id.deleteMerchantSubtitle;
      BodyText deleteMerchantSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteMerchantSubtitle == null) {
        break missingId;
      }

      id = R2.id.deleteMerchantTitle;
      HeaderText deleteMerchantTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteMerchantTitle == null) {
        break missingId;
      }

      id = R2.id.sbpLogo;
      ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogo == null) {
        break missingId;
      }

      return new FragmentSbpSubscriptionsListDeleteMerchantBinding((RelativeLayout) rootView,
          deleteMerchantButtonClose, deleteMerchantImgStatus, deleteMerchantSubtitle,
          deleteMerchantTitle, sbpLogo);
    }
    // getResourceName maps the numeric ID back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
