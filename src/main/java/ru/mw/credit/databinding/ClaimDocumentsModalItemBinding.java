/*
 * Binds the claim_documents_modal_item layout, a FrameLayout root with a single BodyText title, so
 * callers reach the title without their own lookup. inflate builds the tree, then bind either
 * wraps the root and title or throws when the title id is absent.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import credit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClaimDocumentsModalItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText claimDocumentsTitle;

  private ClaimDocumentsModalItemBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText claimDocumentsTitle) {
    this.rootView = rootView;
    this.claimDocumentsTitle = claimDocumentsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimDocumentsModalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimDocumentsModalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. It is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.claim_documents_modal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimDocumentsModalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claimDocumentsTitle;
      BodyText claimDocumentsTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (claimDocumentsTitle == null) {
        break missingId;
      }

      // With one required view, the block exits early only when the title lookup fails. Otherwise
      // control reaches this return, where the root is cast to FrameLayout.
      return new ClaimDocumentsModalItemBinding((FrameLayout) rootView, claimDocumentsTitle);
    }
    // The message ends in id/claimDocumentsTitle, the only id this method can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
