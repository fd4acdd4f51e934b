/*
 * Binds the item_claim_chip layout: a FrameLayout root with one required BodyText named
 * optionTitle. Both inflate methods lead into bind, which looks up that single child and either
 * returns the binding or throws a NullPointerException naming the missing id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class ItemClaimChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final BodyText optionTitle;

  private ItemClaimChipBinding(@NonNull FrameLayout rootView_, @NonNull BodyText optionTitle) {
    this.rootView_ = rootView_;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemClaimChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; the inflated root, not parent, goes on to bind,
    // and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_claim_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimChipBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block can exit early only for optionTitle, so the message
    // always names that id.
    missingId: {
      id = R.id.optionTitle;
      BodyText optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a root of another type throws
      // ClassCastException only once optionTitle is found.
      return new ItemClaimChipBinding((FrameLayout) rootView, optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
