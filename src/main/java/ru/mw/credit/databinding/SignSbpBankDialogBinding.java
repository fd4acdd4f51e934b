/*
 * Binds the sign_sbp_bank_dialog layout: a FrameLayout root with a toolbar, a RecyclerView list,
 * and a search box made of a TextInputLayout and a ClearableEditTextLight. Inflation passes the
 * root to bind. bind looks up the four children in order and either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import credit.R;

import ru.mw.widget.ClearableEditTextLight;

public final class SignSbpBankDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * search and searchInner come from different ids, sign_bank_search and sign_bank_search_inner,
   * and are bound independently of each other.
   */
  @NonNull
  public final TextInputLayout search;

  @NonNull
  public final ClearableEditTextLight searchInner;

  /**
   * Bound from R.id.sign_sbp. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sbpList;

  @NonNull
  public final Toolbar toolbar;

  private SignSbpBankDialogBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout search,
      @NonNull ClearableEditTextLight searchInner, @NonNull RecyclerView sbpList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.search = search;
    this.searchInner = searchInner;
    this.sbpList = sbpList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignSbpBankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignSbpBankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; parent only shapes its layout params
    // here.
    View root = inflater.inflate(R.layout.sign_sbp_bank_dialog, parent, false);
    // Attaching is manual, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSbpBankDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being searched for, so the error after the block names the exact view that was
    // not found.
    int id;
    missingId: {
      id = R.id.sign_bank_search;
      TextInputLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sign_bank_search_inner;
      ClearableEditTextLight searchInner = ViewBindings.findChildViewById(rootView, id);
      if (searchInner == null) {
        break missingId;
      }

      id = R.id.sign_sbp;
      RecyclerView sbpList = ViewBindings.findChildViewById(rootView, id);
      if (sbpList == null) {
        break missingId;
      }

      // Uses the same R.id.toolbar as the phone screen. The lookup searches only under this
      // rootView, so the two layouts do not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SignSbpBankDialogBinding((FrameLayout) rootView, search, searchInner, sbpList,
          toolbar);
    }
    // Example: if sign_bank_search is found but sign_bank_search_inner is not, id holds the inner
    // field's id and the message ends in id/sign_bank_search_inner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
