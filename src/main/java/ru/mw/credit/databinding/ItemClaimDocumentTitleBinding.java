/*
 * Binds the item_claim_document_title layout: a FrameLayout root holding one required HeaderText
 * named header. Both inflate variants lead into bind, which returns the binding when header is
 * found and otherwise throws a NullPointerException carrying that id's resource name.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class ItemClaimDocumentTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final HeaderText header;

  private ItemClaimDocumentTitleBinding(@NonNull FrameLayout rootView_,
      @NonNull HeaderText header) {
    this.rootView_ = rootView_;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemClaimDocumentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root; the parent, if
    // given, only shapes its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.item_claim_document_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimDocumentTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      HeaderText header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Casting to FrameLayout after the lookup means a root of another type fails with
      // ClassCastException, not with the missing-view error.
      return new ItemClaimDocumentTitleBinding((FrameLayout) rootView, header);
    }
    // Reached only when header is absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
