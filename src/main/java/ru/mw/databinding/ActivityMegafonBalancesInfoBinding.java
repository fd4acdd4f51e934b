/*
 * Binds a balances info layout: a ScrollView root containing five TextViews and a dismiss Button,
 * all exposed as public final fields. inflate builds the tree and forwards its root to bind. bind
 * finds all six views by id and throws a NullPointerException naming the first one that is absent.
 * The resulting object never changes after construction, and getRoot returns the ScrollView.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityMegafonBalancesInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TextView diffBalance;

  @NonNull
  public final TextView diffBalanceTitle;

  @NonNull
  public final Button dismiss;

  @NonNull
  public final TextView payBalance;

  @NonNull
  public final TextView phoneBalance;

  @NonNull
  public final TextView phoneBalanceTitle;

  private ActivityMegafonBalancesInfoBinding(@NonNull ScrollView rootLayout,
      @NonNull TextView diffBalance, @NonNull TextView diffBalanceTitle, @NonNull Button dismiss,
      @NonNull TextView payBalance, @NonNull TextView phoneBalance,
      @NonNull TextView phoneBalanceTitle) {
    this.rootLayout = rootLayout;
    this.diffBalance = diffBalance;
    this.diffBalanceTitle = diffBalanceTitle;
    this.dismiss = dismiss;
    this.payBalance = payBalance;
    this.phoneBalance = phoneBalance;
    this.phoneBalanceTitle = phoneBalanceTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMegafonBalancesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMegafonBalancesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the ScrollView itself. Passing attachToParent
    // true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.activity_megafon_balances_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMegafonBalancesInfoBinding bind(@NonNull View rootView) {
    // id is assigned only on a failure path, and each break leaves the block right after its
    // assignment, so id is always set when read below.
    int id;
    missingId: {
      // The six lookups run in a fixed order: diff_balance, diff_balance_title, dismiss,
      // pay_balance, phone_balance, phone_balance_title. For example, if both dismiss and
      // pay_balance were absent from the layout, the error would report only dismiss.
      TextView diffBalance = ViewBindings.findChildViewById(rootView, R.id.diff_balance);
      if (diffBalance == null) {
        id = R.id.diff_balance;
        break missingId;
      }
      TextView diffBalanceTitle = ViewBindings.findChildViewById(rootView, R.id.diff_balance_title);
      if (diffBalanceTitle == null) {
        id = R.id.diff_balance_title;
        break missingId;
      }
      Button dismiss = ViewBindings.findChildViewById(rootView, R.id.dismiss);
      if (dismiss == null) {
        id = R.id.dismiss;
        break missingId;
      }
      TextView payBalance = ViewBindings.findChildViewById(rootView, R.id.pay_balance);
      if (payBalance == null) {
        id = R.id.pay_balance;
        break missingId;
      }
      TextView phoneBalance = ViewBindings.findChildViewById(rootView, R.id.phone_balance);
      if (phoneBalance == null) {
        id = R.id.phone_balance;
        break missingId;
      }
      TextView phoneBalanceTitle = ViewBindings.findChildViewById(rootView, R.id.phone_balance_title);
      if (phoneBalanceTitle == null) {
        id = R.id.phone_balance_title;
        break missingId;
      }
      // This is reached only when every lookup succeeded. The root is cast to ScrollView, so a
      // layout whose root is another type throws ClassCastException here.
      return new ActivityMegafonBalancesInfoBinding((ScrollView) rootView, diffBalance,
          diffBalanceTitle, dismiss, payBalance, phoneBalance, phoneBalanceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
