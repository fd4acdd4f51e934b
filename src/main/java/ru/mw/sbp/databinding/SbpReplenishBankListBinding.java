/*
 * Gives typed access to the sbp_replenish_bank_list layout: a RecyclerView, a shadow view, a text
 * inside a FrameLayout container and a progress toolbar, all under a LinearLayout root. inflate
 * creates the tree and delegates to bind. bind looks up the five children in a fixed order. It
 * either returns a holder with all of them or throws naming the first one it could not find.
 * Fields are final and set once in the private constructor, so a binding always reflects the tree
 * it was built from.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

import sbp.R2;

public final class SbpReplenishBankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView sbpBankList;

  /**
   * Typed as plain View, so any view class under this id is accepted; bind only checks that it is
   * present.
   */
  @NonNull
  public final View sbpBankListShadow;

  @NonNull
  public final BodyText sbpBankListUseSbp;

  @NonNull
  public final FrameLayout sbpBankListUseSbpContainer;

  @NonNull
  public final ProgressToolbar toolbarSbpReplenish;

  private SbpReplenishBankListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView sbpBankList, @NonNull View sbpBankListShadow,
      @NonNull BodyText sbpBankListUseSbp, @NonNull FrameLayout sbpBankListUseSbpContainer,
      @NonNull ProgressToolbar toolbarSbpReplenish) {
    this.rootView = rootView;
    this.layout = layout;
    this.sbpBankList = sbpBankList;
    this.sbpBankListShadow = sbpBankListShadow;
    this.sbpBankListUseSbp = sbpBankListUseSbp;
    this.sbpBankListUseSbpContainer = sbpBankListUseSbpContainer;
    this.toolbarSbpReplenish = toolbarSbpReplenish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards still lets the inflater use the parent's
    // layout params, while root stays the layout's own LinearLayout, which bind casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R2.layout.sbp_replenish_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishBankListBinding bind(@NonNull View rootView) {
    int id;
    // Code after this block runs only through a break, with id holding the failed lookup's id. For
    // example, if the first four lookups succeed and the toolbar is absent, id is
    // R2.id.toolbarSbpReplenish.
    missingId: {
      LinearLayout root = (LinearLayout) rootView;

      id = R2.id.sbpBankList;
      RecyclerView sbpBankList = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankList == null) {
        break missingId;
      }

      id = R2.id.sbpBankListShadow;
      View sbpBankListShadow = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListShadow == null) {
        break missingId;
      }

      id = R2.id.sbpBankListUseSbp;
      BodyText sbpBankListUseSbp = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListUseSbp == null) {
        break missingId;
      }

      id = R2.id.sbpBankListUseSbpContainer;
      // findChildViewById casts to the local's type, so a different view class under this id in
      // the layout gives a ClassCastException here rather than the missing-view error.
      FrameLayout sbpBankListUseSbpContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListUseSbpContainer == null) {
        break missingId;
      }

      id = R2.id.toolbarSbpReplenish;
      ProgressToolbar toolbarSbpReplenish = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSbpReplenish == null) {
        break missingId;
      }

      return new SbpReplenishBankListBinding((LinearLayout) rootView, root, sbpBankList,
          sbpBankListShadow, sbpBankListUseSbp, sbpBankListUseSbpContainer, toolbarSbpReplenish);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the
    // exception type is NullPointerException although nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
