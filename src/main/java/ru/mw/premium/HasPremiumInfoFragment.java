/*
 * Shows the premium screen for an account that already has the package and lets the user switch
 * auto-renewal on or off. The account and package model come from the arguments bundle. They fill
 * in the expiry date, hide the card-order block for a VIP card, and set the auto-renew switch.
 * Turning the switch on sends the update at once. Turning it off first asks for confirmation and
 * sends only on confirm. Each update runs a loader on the IO scheduler and reports back on the
 * main thread. Success records the new value on the model, and failure reverts the switch and
 * hands the error to the lazily built resolver.
 */
package ru.mw.premium;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import app.di2.Bindable;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.databinding.FragmentHasPremiumInfoBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.network.AccountRequestLoader;
import ru.mw.premium.premiumDataStoreModel.BooleanVipRenewProvider;
import ru.mw.premium.premiumDataStoreModel.UpdateWalletUserRequest;
import ru.mw.utils.Utils;

import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HasPremiumInfoFragment extends QCAFragment {
    public static final String ACCOUNT_KEY = "account";
    public static final String PREMIUM_PACKAGE_MODEL_KEY = "premiumPackageModel";
    /**
     * Static, so it is shared by every instance; newInstance writes it and updateAutoRenew reads
     * it for the request.
     */
    private static Account account;
    private CompositeSubscription subscriptions;
    @Bindable
    PremiumPackageModel premiumPackageModel;
    /**
     * Holds the last value the switch reported; it is only written, in onAutoRenewChanged.
     */
    private boolean autoRenew;

    private FragmentHasPremiumInfoBinding binding;

    /**
     * Logs the tap with the account name from the arguments before leaving through the card-order
     * deep link.
     */
    private void onOrderCardClick(View v) {
        AnalyticsDispatcher.getInstance().trackFourStrings(getActivity(), "Премиум пакет", "Кнопка", "Заказать карту QVPremium", ((Account) getArguments().getParcelable(ACCOUNT_KEY)).name);
        openCardOrder(getActivity());
    }

    /**
     * Switching off goes through the confirmation dialog, while switching on needs no confirmation
     * and sends the request straight away.
     */
    private void onAutoRenewChanged(CompoundButton compoundButton, boolean isChecked) {
        autoRenew = isChecked;
        if (!isChecked) {
            showAutoConfirmDialog();
        } else {
            updateAutoRenew(true);
        }
    }

    /**
     * Runs the loader synchronously on the caller's thread, which is the IO scheduler in
     * updateAutoRenew. It rethrows the loader's stored exception so that fromCallable routes the
     * failure to the error callback, and otherwise returns the loader as the task.
     */
    private RequestTask executeRequest(AccountRequestLoader loader) throws Exception {
        loader.execute(getActivity());
        if (loader.getException() != null) {
            throw loader.getException();
        } else return loader;
    }

    /**
     * The listener is detached before the switch is reverted, so setChecked(!enabled) does not
     * re-enter onAutoRenewChanged and start another request or dialog; it is re-attached
     * afterwards. For example, a failed enable (true) puts the switch back to off.
     */
    private void onRenewError(boolean enabled, Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
        binding.premiumExpirationDate.premiumRegularSwitch.setOnCheckedChangeListener(null);
        binding.premiumExpirationDate.premiumRegularSwitch.setChecked(!enabled);
        bindCheckedListener();
    }

    private ErrorResolver errorResolver;

    /**
     * Account and model go into the arguments so the fragment can rebuild them after recreation;
     * the static account is also set for updateAutoRenew.
     */
    public static HasPremiumInfoFragment newInstance(Account account, PremiumPackageModel packageModel) {
        HasPremiumInfoFragment hasPremiumInfoFragment = new HasPremiumInfoFragment();
        hasPremiumInfoFragment.account = account;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACCOUNT_KEY, account);
        bundle.putParcelable(PREMIUM_PACKAGE_MODEL_KEY, packageModel);
        hasPremiumInfoFragment.setArguments(bundle);
        return hasPremiumInfoFragment;
    }

    private void showAutoConfirmDialog() {
        // Confirm sends the disable request; cancel puts the switch back on.
        ConfirmationFragment.newTwoButtonInstance(
                101,
                getString(R.string.premium_auto_confirm_text),
                getString(R.string.premium_auto_confirm_confirm),
                getString(R.string.premium_auto_confirm_cancel),
                new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationCancel(int requestCode, ConfirmationFragment dialog) {
                        dialog.dismiss();
                        // The listener is still bound here, so this change calls
                        // onAutoRenewChanged(true) and therefore updateAutoRenew(true).
                        binding.premiumExpirationDate.premiumRegularSwitch.setChecked(true);
                    }

                    @Override
                    public void onConfirmationConfirm(int requestCode, ConfirmationFragment dialog) {
                        updateAutoRenew(false);
                        dialog.dismiss();
                    }
                }
        )
                .setDialogTitle(getString(R.string.premium_auto_confirm_title))
                .show(getFragmentManager());
    }

    /**
     * Kept as its own method because onRenewError must re-attach the same listener after silently
     * reverting the switch.
     */
    private void bindCheckedListener() {
        binding.premiumExpirationDate.premiumRegularSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onAutoRenewChanged(compoundButton, isChecked);
        });
    }

    /**
     * The loader is configured with the wallet-user update request and the boolean provider.
     * fromCallable defers the network call until subscription, subscribeOn(io) keeps it off the
     * main thread, and observeOn(main) lets both callbacks touch views.
     */
    private void updateAutoRenew(boolean enabled) {
        AccountRequestLoader loader = new AccountRequestLoader(account, getActivity());
        BooleanVipRenewProvider autoRenewParam = new BooleanVipRenewProvider(enabled);
        loader.configure(new UpdateWalletUserRequest(), autoRenewParam, null);
        Observable.fromCallable(() -> executeRequest(loader))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((task) -> onRequestSuccess(enabled, task),
                        (throwable) -> onRenewError(enabled, throwable));
    }

    /**
     * Built on first use and then cached; subclasses can change the resolver through
     * createErrorResolver.
     */
    public final ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = createErrorResolver();
        }
        return errorResolver;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsDispatcher.getInstance().trackPairT(context, "Пакет QIWI Приоритет инфо", ((Account) getArguments().getParcelable(ACCOUNT_KEY)).name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_has_premium_info, container, false);
        // A fresh composite is made for each view and cleared in onDestroyView.
        subscriptions = new CompositeSubscription();
        binding.layoutPremiumFeatures.faqLink.setOnClickListener((view) -> {
            startActivity(PremiumInfoActivity.helpIntent());
        });
        if (getArguments() != null) {
            premiumPackageModel = getArguments().getParcelable(PREMIUM_PACKAGE_MODEL_KEY);
            if (premiumPackageModel.isVipCard()) binding.orderCardContainer.setVisibility(View.GONE);
            // The initial state is set before the listener is bound, so loading the saved value
            // does not send a request.
            binding.premiumExpirationDate.premiumRegularSwitch.setChecked(premiumPackageModel.isAutoRenew());
            bindCheckedListener();
            // The expiry date is rewritten from year-month-day to day/month/year before it is
            // placed in the text template.
            if (!TextUtils.isEmpty(premiumPackageModel.getExpireDate())) {
                binding.premiumExpirationDate.expDate.setText(getString(R.string.premium_package_exp_date,
                        Utils.convertDateFormat(premiumPackageModel.getExpireDate(), "yyyy-MM-dd", "dd/MM/yyyy")));
            }
        }
        if (getArguments() != null && premiumPackageModel.isVipCard()) {
            binding.orderCardContainer.setVisibility(View.GONE);
        }
        // This sets the same value as above, so CompoundButton sees no state change and the bound
        // listener does not fire.
        if (getArguments() != null) binding.premiumExpirationDate.premiumRegularSwitch.setChecked(premiumPackageModel.isAutoRenew());
        View rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host application must be an AuthenticatedApplication; injection happens after the
        // view and binding exist.
        AuthenticatedApplication application = (AuthenticatedApplication) getActivity().getApplication();
        application.getAccountScopeHolder().getPremiumInfoComponent().inject(this);
        binding.orderCardButton.setOnClickListener((v) -> onOrderCardClick(v));
    }

    /**
     * Only the in-memory model is updated; the returned task is not inspected.
     */
    private void onRequestSuccess(boolean isAutoRenew, RequestTask task) {
        premiumPackageModel.setAutoRenew(isAutoRenew);
    }

    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder
                .create(getActivity())
                .build();
    }

    /**
     * Static so it can be called without an instance; it opens the card-order deep link through
     * ACTION_VIEW.
     */
    public static void openCardOrder(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://cards/order?alias=qvp-premium")));
    }

}
