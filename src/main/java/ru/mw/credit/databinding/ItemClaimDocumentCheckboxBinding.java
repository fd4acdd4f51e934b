/*
 * Binds the item_claim_document_checkbox layout, a LinearLayout holding a CheckBox and a TextView
 * title. It can be inflated on its own, or bound over an included copy, as
 * FragmentConfirmingDocumentsListBinding does for its itemClaimDocument child. bind checks
 * checkBox and then title, and throws a NullPointerException naming the first absent id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class ItemClaimDocumentCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Same object as the root, filled by casting rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootCopy;

  @NonNull
  public final TextView title;

  private ItemClaimDocumentCheckboxBinding(@NonNull LinearLayout rootView_,
      @NonNull CheckBox checkBox, @NonNull LinearLayout rootCopy, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.checkBox = checkBox;
    this.rootCopy = rootCopy;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemClaimDocumentCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimDocumentCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_claim_document_checkbox, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimDocumentCheckboxBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout passes the
      // checkBox check and then throws ClassCastException before title is looked up.
      LinearLayout rootCopy = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemClaimDocumentCheckboxBinding((LinearLayout) rootView, checkBox, rootCopy,
          title);
    }
    // For example, if the root has checkBox but no title, id is R.id.title and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
