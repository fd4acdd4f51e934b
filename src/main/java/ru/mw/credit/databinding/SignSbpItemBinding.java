/*
 * Binds the sign_sbp_item layout, a RelativeLayout holding a bank image and a bank title. The root
 * itself serves as the item container, and only the image and the title are searched for. A
 * missing one stops bind with a NullPointerException naming its id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import credit.R;

public final class SignSbpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; both fields come from rootView in bind.
   */
  @NonNull
  public final RelativeLayout bankItem;

  @NonNull
  public final ImageView bankImage;

  @NonNull
  public final BodyText bankTitle;

  private SignSbpItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bankItem,
      @NonNull ImageView bankImage, @NonNull BodyText bankTitle) {
    this.rootView = rootView;
    this.bankItem = bankItem;
    this.bankImage = bankImage;
    this.bankTitle = bankTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignSbpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignSbpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params for it; attachToRoot stays false so the
    // item root, not the parent, comes back.
    View root = inflater.inflate(R.layout.sign_sbp_item, parent, false);
    // Attaching is done by hand, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSbpItemBinding bind(@NonNull View rootView) {
    // The root view itself is the item container
    RelativeLayout bankItem = (RelativeLayout) rootView;

    // The cast above runs first, so a root that is not a RelativeLayout fails with
    // ClassCastException before any missing child can be reported.
    int id;
    missingId: {
      id = R.id.sign_sbp_bank_image;
      ImageView bankImage = ViewBindings.findChildViewById(rootView, id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.sign_sbp_bank_title;
      BodyText bankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bankItem, so getRoot() and bankItem
      // return the same view.
      return new SignSbpItemBinding((RelativeLayout) rootView, bankItem, bankImage, bankTitle);
    }
    // Example: if sign_sbp_bank_image is found and sign_sbp_bank_title is not, id holds the
    // title's id and the message ends in id/sign_sbp_bank_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
