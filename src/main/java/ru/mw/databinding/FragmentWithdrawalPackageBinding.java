/*
 * Binds fragment_withdrawal_package, a LinearLayout root, to six plain views and three included
 * layouts, each of which gets its own binding class. inflate builds the view tree and hands the
 * root to bind. bind walks the ids in a fixed order and binds each included layout as soon as its
 * view is found. It creates this binding only when all nine lookups succeed; the first id that
 * cannot be found ends the walk with a NullPointerException naming it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binds fragment_withdrawal_package (WithdrawalPackageFragment): the current tariff card or its
 * placeholder, the full-screen error, the refreshable tariff list with its header and subtitle, and the
 * buy button in its container.
 */
public final class FragmentWithdrawalPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithdrawalPackageCurrentTariffBinding currentTariff;

  @NonNull
  public final ItemPackageHeaderPlaceholderBinding currentTariffPlaceholder;

  @NonNull
  public final WithdrawalPackageFullScreenErrorBinding fullscreenError;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Button tariffBuyButton;

  @NonNull
  public final FrameLayout tariffBuyContainer;

  @NonNull
  public final TextView tariffListHeader;

  @NonNull
  public final TextView tariffListSubtitle;

  @NonNull
  public final RecyclerView tariffsList;

  private FragmentWithdrawalPackageBinding(@NonNull LinearLayout rootView, @NonNull WithdrawalPackageCurrentTariffBinding currentTariff, @NonNull ItemPackageHeaderPlaceholderBinding currentTariffPlaceholder, @NonNull WithdrawalPackageFullScreenErrorBinding fullscreenError, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Button tariffBuyButton, @NonNull FrameLayout tariffBuyContainer, @NonNull TextView tariffListHeader, @NonNull TextView tariffListSubtitle, @NonNull RecyclerView tariffsList) {
    this.rootView = rootView;
    this.currentTariff = currentTariff;
    this.currentTariffPlaceholder = currentTariffPlaceholder;
    this.fullscreenError = fullscreenError;
    this.swipeRefresh = swipeRefresh;
    this.tariffBuyButton = tariffBuyButton;
    this.tariffBuyContainer = tariffBuyContainer;
    this.tariffListHeader = tariffListHeader;
    this.tariffListSubtitle = tariffListSubtitle;
    this.tariffsList = tariffsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout's own root, because inflating
    // attached would hand back parent. attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_withdrawal_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawalPackageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // Lookups run in this order and stop at the first miss. If, say, tariffBuyButton is absent,
    // the three included bindings and swipeRefresh are already built and then discarded, and the
    // message names tariffBuyButton.
    missingId: {
      id = R.id.currentTariff;
      View currentTariff = ViewBindings.findChildViewById(rootView, id);
      if (currentTariff == null) {
        break missingId;
      }
      // The included layout's own bind runs at once and throws from there if one of its inner
      // views is missing. Such an error names the inner id, not currentTariff, and the lookups
      // after this point never run.
      WithdrawalPackageCurrentTariffBinding binding_currentTariff = WithdrawalPackageCurrentTariffBinding.bind(currentTariff);

      id = R.id.currentTariffPlaceholder;
      View currentTariffPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (currentTariffPlaceholder == null) {
        break missingId;
      }
      // Both the placeholder and the current tariff card must exist in the layout; bind does not
      // accept one without the other.
      ItemPackageHeaderPlaceholderBinding binding_currentTariffPlaceholder = ItemPackageHeaderPlaceholderBinding.bind(currentTariffPlaceholder);

      id = R.id.fullscreenError;
      View fullscreenError = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenError == null) {
        break missingId;
      }
      // As with the two included layouts above, fullscreenError is kept only through its included
      // binding, and the raw view is not stored.
      WithdrawalPackageFullScreenErrorBinding binding_fullscreenError = WithdrawalPackageFullScreenErrorBinding.bind(fullscreenError);

      id = R.id.swipeRefresh;
      // The result of findChildViewById is cast to the declared local type. A view with this id
      // but of another class therefore fails with ClassCastException, not with the missing-id
      // error.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tariffBuyButton;
      Button tariffBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (tariffBuyButton == null) {
        break missingId;
      }

      id = R.id.tariffBuyContainer;
      FrameLayout tariffBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffBuyContainer == null) {
        break missingId;
      }

      id = R.id.tariffListHeader;
      TextView tariffListHeader = ViewBindings.findChildViewById(rootView, id);
      if (tariffListHeader == null) {
        break missingId;
      }

      id = R.id.tariffListSubtitle;
      TextView tariffListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffListSubtitle == null) {
        break missingId;
      }

      id = R.id.tariffsList;
      RecyclerView tariffsList = ViewBindings.findChildViewById(rootView, id);
      if (tariffsList == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed, and the cast requires the root
      // passed to bind to be a LinearLayout.
      return new FragmentWithdrawalPackageBinding((LinearLayout) rootView, binding_currentTariff, binding_currentTariffPlaceholder, binding_fullscreenError, swipeRefresh, tariffBuyButton, tariffBuyContainer, tariffListHeader, tariffListSubtitle, tariffsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
