/*
 * Binds the claim_choice_dialog layout, a FrameLayout root holding a RecyclerView list and a
 * title, to typed fields. inflate creates the tree and may attach it; bind requires both child ids
 * and throws naming the first one not found.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.credit.di.R2;

public final class ClaimChoiceDialogBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView claimChoiceList;

  @NonNull
  public final HeaderText claimChoiceModalTitle;

  private ClaimChoiceDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView claimChoiceList, @NonNull HeaderText claimChoiceModalTitle) {
    this.rootView = rootView;
    this.claimChoiceList = claimChoiceList;
    this.claimChoiceModalTitle = claimChoiceModalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attach is false; attachToParent true adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R2.layout.claim_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimChoiceDialogBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // The list is checked before the title, so if both are missing the message names
      // claimChoiceList.
      id = R2.id.claimChoiceList;
      RecyclerView claimChoiceList = ViewBindings.findChildViewById(rootView, id);
      if (claimChoiceList == null) {
        break missingId;
      }

      id = R2.id.claimChoiceModalTitle;
      HeaderText claimChoiceModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimChoiceModalTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ClaimChoiceDialogBinding((FrameLayout) rootView, claimChoiceList, claimChoiceModalTitle);
    }
    // id holds whichever lookup failed, converted here into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
