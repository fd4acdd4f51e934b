/*
 * Holds typed references to the views of the sbp_replenish_bank_list layout, so callers do not
 * repeat view lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind finds five child views by id and passes them, with the root, to the private constructor.
 * The root must be a LinearLayout, and it is stored both as the root and as the container field. A
 * missing child stops binding with an exception that names the absent id.
 */
package ru.mw.databinding;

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

import ru.mw.R;
import ru.mw.utils.ui.toolbar.ProgressToolbar;

public final class SbpReplenishBankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView sbpBankList;

  @NonNull
  public final View sbpBankListShadow;

  @NonNull
  public final BodyText sbpBankListUseSbp;

  @NonNull
  public final FrameLayout sbpBankListUseSbpContainer;

  /**
   * Filled from the view whose id is toolbarSbpReplenish, so renaming that id in the layout makes
   * bind throw.
   */
  @NonNull
  public final ProgressToolbar toolbar;

  private SbpReplenishBankListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView sbpBankList, @NonNull View sbpBankListShadow,
      @NonNull BodyText sbpBankListUseSbp, @NonNull FrameLayout sbpBankListUseSbpContainer,
      @NonNull ProgressToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.sbpBankList = sbpBankList;
    this.sbpBankListShadow = sbpBankListShadow;
    this.sbpBankListUseSbp = sbpBankListUseSbp;
    this.sbpBankListUseSbpContainer = sbpBankListUseSbpContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpReplenishBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpReplenishBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater, which would return the parent; bind needs the layout
    // root, so attaching is done with addView only when the flag is set.
    View root = inflater.inflate(R.layout.sbp_replenish_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpReplenishBankListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is absent the break leaves id holding
    // that view's id. Lookups run in field order, and the first missing view decides the message.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sbpBankList;
      RecyclerView sbpBankList = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankList == null) {
        break missingId;
      }

      id = R.id.sbpBankListShadow;
      View sbpBankListShadow = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListShadow == null) {
        break missingId;
      }

      id = R.id.sbpBankListUseSbp;
      BodyText sbpBankListUseSbp = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListUseSbp == null) {
        break missingId;
      }

      id = R.id.sbpBankListUseSbpContainer;
      FrameLayout sbpBankListUseSbpContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbpBankListUseSbpContainer == null) {
        break missingId;
      }

      id = R.id.toolbarSbpReplenish;
      ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SbpReplenishBankListBinding((LinearLayout) rootView, container, sbpBankList,
          sbpBankListShadow, sbpBankListUseSbp, sbpBankListUseSbpContainer, toolbar);
    }
    // Turns the failing id into its resource name; for example, a layout lacking sbpBankListShadow
    // gives a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
