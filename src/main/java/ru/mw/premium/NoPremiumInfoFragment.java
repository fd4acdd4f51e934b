/*
 * Offers the premium package to an account that lacks it and takes payment for it. While the price
 * is unknown, onResume fetches it from the tariffs API wrapped in certificate renewal, and the
 * screen stays in its loading state until the price arrives. The buy button runs a balance check
 * that leads either to a confirmation dialog or to the card payment screen. The confirmation path
 * pays from the account, polls the transaction status, then opens the post-pay deep link and
 * finishes the activity. The instance is retained and the binding is kept, so the price and the
 * views survive activity recreation. The price fetch is a single subscription cancelled on pause;
 * payment subscriptions sit in a composite cleared on destroy.
 */
package ru.mw.premium;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.Currency;

import app.payments.PaymentMethod2;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.databinding.FragmentNoPremiumInfoBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.ThrowableResolved;
import ru.mw.fragments.ErrorDialog;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.PremiumBottomConfirmationDialog;
import ru.mw.payment.fields.PostPayDeeplinkResolver;
import ru.mw.payment.polling.TransactionStatusPoller;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.repositories.api.TariffsApi;
import ru.mw.jalvanex.payment.AccountPaymentSource;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.utils.BalanceChecker;
import ru.mw.utils.PaymentRequest;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NoPremiumInfoFragment extends QCAFragment {
    public static final String ACCOUNT_KEY = "account";
    private static final String LOG_TAG = "NoPremiumInfoFragment";

    /**
     * Created once and reused, because the retained instance outlives its views.
     */
    private FragmentNoPremiumInfoBinding binding;

    /**
     * Stays null until the tariffs response arrives. It decides which state onCreateView shows and
     * whether onResume fetches.
     */
    private Money2 price;

    private ErrorResolver errorResolver;
    private CompositeSubscription subscriptions;
    /**
     * Holds only the price fetch, so onPause can cancel it without touching running payments.
     */
    private Subscription subscription;

    /**
     * With retain-instance set, the price, binding and subscriptions survive configuration changes
     * instead of being refetched.
     */
    public static NoPremiumInfoFragment newInstance(Account account, PremiumPackageModel premiumPackageModel) {
        NoPremiumInfoFragment fragment = new NoPremiumInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACCOUNT_KEY, account);
        bundle.putParcelable("premiumPackageModel", premiumPackageModel);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Reveals the content and pay button and writes the price into both texts using the same money
     * formatting.
     */
    private void showPriceState() {
        binding.loadingLayout.getRoot().setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.payButton.setVisibility(View.VISIBLE);
        binding.priceText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.priceText.setText(getString(R.string.premium_price, Utils.formatMoneyDefault(price)));
        binding.payButton.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.payButton.setText(getString(R.string.premium_button, Utils.formatMoneyDefault(price)));
    }

    /**
     * Fills the same texts as showPriceState but hides the content. It is only called after the
     * price is known, so formatting has a value.
     */
    private void showLoadingState() {
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.payButton.setVisibility(View.GONE);
        binding.priceText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.priceText.setText(getString(R.string.premium_price, Utils.formatMoneyDefault(price)));
        binding.payButton.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.payButton.setText(getString(R.string.premium_button, Utils.formatMoneyDefault(price)));
    }

    /**
     * Static so it can be registered as a method-reference handler in createErrorResolver.
     */
    private static void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
        ErrorDialog dialog = ErrorResolver.createDialog(activity, errorInfo);
        dialog.show(activity.getSupportFragmentManager());
    }

    private void onBuyClick(View v) {
        AnalyticsDispatcher.getInstance().trackFourStrings(getActivity(), "Премиум пакет", "Кнопка", "Приобрести", getAccount().name);
        startPayment();
    }

    /**
     * Builds the static tariffs service, does the network work on IO and delivers results on the
     * main thread.
     */
    private static Observable fetchPremiumPackage() {
        return new NetworkClientFactory()
                .createStaticService()
                .create(TariffsApi.class).getTariffsCost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The dialog shows the price text. Confirming builds the payment and chains the payment result
     * into status polling.
     */
    private void showPaymentConfirmation(Long providerId) {
        PremiumBottomConfirmationDialog
                .newInstance(price.toString(), 2, new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationCancel(int requestCode, ConfirmationFragment dialog) {

                    }

                    // Polls using the transaction ID from the payment response; it is used through
                    // flatMap, so success means the poll's result.
                    private Observable<Boolean> checkStatus(PaymentRequest.PaymentResult result) {
                        return TransactionStatusPoller.checkTransactionStatus(getAccount(), result.response.getID());
                    }

                    // The Boolean value is not checked. Any emitted result opens the post-pay deep
                    // link and closes the host activity.
                    private void onPaymentSuccess(Boolean success) {
                        Intent i = PostPayDeeplinkResolver.getIntentByDeepLinkName("premiumpostpay", getContext());
                        getActivity().startActivity(i);
                        getActivity().finish();
                    }

                    // Returns to the price state so the pay button is usable again, then resolves
                    // the error.
                    private void onPaymentError(Throwable t) {
                        showPriceState();
                        getErrorResolver().resolveThrowable(t);
                    }

                    @Override
                    public void onConfirmationConfirm(int requestCode, ConfirmationFragment dialog) {
                        // The loading state hides the pay button while the request runs. The
                        // generated payment ID comes from the current time in milliseconds, so two
                        // taps in the same millisecond would get the same ID.
                        showLoadingState();
                        Payment payment = new Payment();
                        payment.setProviderId(providerId);
                        payment.setGeneratedPaymentId(String.valueOf(System.currentTimeMillis()));
                        payment.setSum(new ElmevikSum(price.getCurrency(), price.getSum()));
                        payment.setPaymentMethod(new AccountPaymentSource("643"));
                        payment.addExtra("account", getAccount().name);

                        // The provider ID serves as user ID and as note. The subscription goes
                        // into the composite, so pausing does not cancel a payment in flight.
                        subscriptions.add(new PaymentRequest.PaymentRequestBuilder()
                                .setUserId(providerId)
                                .setNote(String.valueOf(providerId))
                                .setPayment(payment)
                                .build()
                                .loadPaymentResult(getActivity(), getAccount())
                                .flatMap(this::checkStatus)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onPaymentSuccess, this::onPaymentError));
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * This is the card payment path. The provider URI gets the post-pay deep-link name and a
     * polling flag, and this activity is finished so back does not return to it.
     */
    private void openPaymentActivity(Long providerId) {
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                PaymentActivity
                        .buildProviderUri(
                                providerId,
                                PaymentMethod2.PaymentMethodType.BANK_CARD,
                                "premiumpostpay")
                        .buildUpon()
                        .appendQueryParameter("polling", "true")
                        .build()));
        getActivity().finish();
    }

    /**
     * The provider ID comes from an integer resource. The price is non-null here because the pay
     * button is only visible in the price state. The balance checker is given both paths: in-app
     * confirmation paying from the account, or the card payment screen.
     */
    public void startPayment() {
        final Long providerId = (long) getResources().getInteger(R.integer.providerIdPremiumPackage);
        new BalanceChecker(getActivity(), getAccount())
                .checkBalance(price, () -> showPaymentConfirmation(providerId), () -> openPaymentActivity(providerId));
    }

    /**
     * Adds a dialog handler for errors mapped to THROWABLE_RESOLVED; other kinds use the builder's
     * default handling.
     */
    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder
                .create(getActivity())
                .addHandler(NoPremiumInfoFragment::showErrorDialog, ErrorMapper.ErrorKind.THROWABLE_RESOLVED)
                .build();
    }

    public final ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = createErrorResolver();
        }
        return errorResolver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the retained binding is returned as is, so listeners, HTML text and state
        // are set only the first time.
        if (binding == null) {
            binding = FragmentNoPremiumInfoBinding.inflate(inflater, container, false);
            subscriptions = new CompositeSubscription();
            binding.offersText.setText(Html.fromHtml(getString(R.string.premium_offers)));
            binding.offersText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.premiumFeaturesLayout.faqLink.setOnClickListener((view) -> {
                startActivity(PremiumInfoActivity.helpIntent());
            });
            // The price may already be known from an earlier fetch on this retained instance.
            if (price != null) {
                showPriceState();
            } else {
                binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.payButton.setVisibility(View.GONE);
            }
            bindBuyButton();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView because the binding and payment work
        // outlive the view.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the price fetch when paused; onResume starts it again while the price is still
        // null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no price is known, so resuming after a successful fetch makes no
        // network call.
        if (price == null) {
            subscription = new NetworkClientFactory()
                    .withObservableCertificateRenewal(NoPremiumInfoFragment::fetchPremiumPackage)
                    .subscribe(new Subscriber<TariffsApi.TariffsCost>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without a price nothing can be bought, so dismissing the error
                            // dialog finishes the activity.
                            ErrorDialog dialog = ErrorDialog.forThrowable(e);
                            dialog.setDismissListener(this::finishOnDismiss);
                            dialog.show(getFragmentManager());
                        }

                        private void finishOnDismiss(ErrorDialog dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public void onNext(TariffsApi.TariffsCost tariffsCost) {
                            // A missing price is turned into a ThrowableResolved. RxJava delivers
                            // an exception thrown from onNext to onError, so it reaches the same
                            // dialog.
                            if (tariffsCost.getVasPrice() != null) {
                                // The tariffs price is always taken as rubles.
                                price = new Money2(Currency.getInstance("RUB"), tariffsCost.getVasPrice());
                                showPriceState();
                            } else {
                                throw new ThrowableResolved(getContext().getResources().getString(R.string.something_went_wrong));
                            }
                        }
                    });
        }
    }

    /**
     * Read from the arguments on every call rather than cached.
     */
    private Account getAccount() {
        return (Account) getArguments().getParcelable(ACCOUNT_KEY);
    }

    public void bindBuyButton() {
        binding.payButton.setOnClickListener((view) -> {
            onBuyClick(view);
        });
    }
}
