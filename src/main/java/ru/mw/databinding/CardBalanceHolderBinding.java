/*
 * Holds typed references to the `card_balance_holder` layout: a `LinearLayout` root with three
 * inner `LinearLayout` containers, four text views and a progress bar. Callers call `inflate`,
 * which creates the view tree and hands it to `bind`. `bind` looks up all eight children by id in
 * a fixed order. Only when every lookup succeeds is the immutable holder built. Otherwise the
 * first id that was not found is reported by name in a `NullPointerException`.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CardBalanceHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView balanceErrorRepeat;

  @NonNull
  public final TextView balanceErrorTitle;

  @NonNull
  public final ProgressBar balanceProgressBar;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  private CardBalanceHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout balanceContainer, @NonNull TextView balanceErrorRepeat,
      @NonNull TextView balanceErrorTitle, @NonNull ProgressBar balanceProgressBar,
      @NonNull TextView balanceTitle, @NonNull LinearLayout errorContainer,
      @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceContainer = balanceContainer;
    this.balanceErrorRepeat = balanceErrorRepeat;
    this.balanceErrorTitle = balanceErrorTitle;
    this.balanceProgressBar = balanceProgressBar;
    this.balanceTitle = balanceTitle;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBalanceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBalanceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand. `parent` must be non-null when
    // `attachToParent` is true.
    View root = inflater.inflate(R.layout.card_balance_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBalanceHolderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a failed lookup it still names the view
    // that was missing.
    int id;
    // A `break missingId` skips the `return` below and falls through to the error code after the
    // block. The block can only be left by returning a holder or by breaking out to throw.
    missingId: {
      id = R.id.balance;
      // `ViewBindings.findChildViewById` searches the root's children, not the root itself. It
      // returns null when no child has this id.
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // Lookups run in this order, so if several views are missing, only the first in this
      // sequence, for example `balance` before `loading_container`, is reported.
      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.balance_error_repeat;
      TextView balanceErrorRepeat = ViewBindings.findChildViewById(rootView, id);
      if (balanceErrorRepeat == null) {
        break missingId;
      }

      id = R.id.balance_error_title;
      TextView balanceErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceErrorTitle == null) {
        break missingId;
      }

      id = R.id.balance_progress_bar;
      ProgressBar balanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (balanceProgressBar == null) {
        break missingId;
      }

      id = R.id.balance_title;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the `return` means all eight references are non-null,
      // which matches their `@NonNull` annotations.
      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The root is cast to `LinearLayout` without a check. A layout whose root is another type
      // would throw a `ClassCastException` here.
      return new CardBalanceHolderBinding((LinearLayout) rootView, balance, balanceContainer,
          balanceErrorRepeat, balanceErrorTitle, balanceProgressBar, balanceTitle, errorContainer,
          loadingContainer);
    }
    // `getResourceName` gives the full resource name in the form `package:id/entry`, for example
    // `ru.mw:id/balance_title`, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
