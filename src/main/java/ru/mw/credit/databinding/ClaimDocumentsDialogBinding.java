/*
 * Binds the claim_documents_dialog layout, a LinearLayout root holding a RecyclerView, a close
 * ImageView and a title BodyText. inflate builds the tree and bind resolves the three children by
 * id. A binding is returned only when all three are found; otherwise an exception names the first
 * one missing.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import credit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClaimDocumentsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView claimDocumentsList;

  @NonNull
  public final ImageView claimDocumentsListCloseCross;

  @NonNull
  public final BodyText claimDocumentsListTitle;

  private ClaimDocumentsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView claimDocumentsList, @NonNull ImageView claimDocumentsListCloseCross,
      @NonNull BodyText claimDocumentsListTitle) {
    this.rootView = rootView;
    this.claimDocumentsList = claimDocumentsList;
    this.claimDocumentsListCloseCross = claimDocumentsListCloseCross;
    this.claimDocumentsListTitle = claimDocumentsListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimDocumentsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimDocumentsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root. Attaching happens below, and
    // only when requested.
    View root = inflater.inflate(R.layout.claim_documents_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimDocumentsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order: list, close cross, then title. The first one that returns null
    // ends the block with its id.
    missingId: {
      id = R.id.claimDocumentsList;
      RecyclerView claimDocumentsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (claimDocumentsList == null) {
        break missingId;
      }

      // The two ids after the list are snake_case, unlike claimDocumentsList, while their fields
      // are camelCase.
      id = R.id.claim_documents_list_close_cross;
      ImageView claimDocumentsListCloseCross = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (claimDocumentsListCloseCross == null) {
        break missingId;
      }

      id = R.id.claim_documents_list_title;
      BodyText claimDocumentsListTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (claimDocumentsListTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A wrong root type is therefore reported as a
      // ClassCastException, and only after all three views were found.
      return new ClaimDocumentsDialogBinding((LinearLayout) rootView, claimDocumentsList,
          claimDocumentsListCloseCross, claimDocumentsListTitle);
    }
    // For example, if the list and cross are present but the title is not, id holds
    // R.id.claim_documents_list_title and the message ends in id/claim_documents_list_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
