/*
 * Payment screen for transfers to a wallet number, extending ElmevikPayment with an optional
 * giftcard mode and a second, partner-specific terms source. loadTerms fires a cached, encrypted
 * terms request whose Terms feed QIWITransferPaymentFragment$1, which rebuilds the field set. When
 * the partner check in loadTerms matches, a second cached request for service 20175 is prefetched,
 * and refreshTermsForMegafon swaps subscriptions between the two as the account value changes. The
 * giftcard switch drives service id, payment method, price, total, field checks and submission.
 * Static methods are callbacks taking the fragment as first argument, wired in through listener
 * and handler factories.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import o.AccountFieldListener;
import o.AnalyticsTracker;
import rx.android.schedulers.AndroidSchedulers;
import o.AppBranding;
import ru.mw.sinaprender.hack.fields.BaseField;
import o.CountryCurrencies;
import o.CountryResolver;
import o.CurrencyChooserWatcher;
import o.DefaultErrorHandler;
import o.ErrorDialogCloseListener;
import ru.mw.error.ErrorResolver;
import o.EventReporter;
import o.FieldState;
import rx.functions.Func1;
import o.Giftcard;
import o.GiftcardChooserWatcher;
import o.GiftcardOrder;
import o.GiftcardOrderDetails;
import o.GiftcardService;
import o.GiftcardSwitchListener;
import o.InterceptedErrorHandler;
import ru.mw.moneyutils.Money;
import o.NetworkErrorHandler;
import o.NumberFormatErrorHandler;
import rx.Observable;
import rx.Observer;
import o.PaymentErrors;
import o.PaymentRequestBuilder;
import o.PaymentStep;
import o.PickContactClickListener;
import o.ResolvedErrorHandler;
import rx.schedulers.Schedulers;
import o.ElmevikRequest;
import rx.Subscriber;
import rx.Subscription;
import ru.mw.payment.FieldsCheckResult;

import ru.mw.IdentificationActivity;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.giftcard.PostpayActivity;
import ru.mw.payment.fields.CurrencyWithLimitsChooserField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.GiftcardChooserField;
import ru.mw.payment.fields.SwitchField;
import ru.mw.payment.fields.WalletNumberField;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.service.ELMEVIK;

public class QIWITransferPaymentFragment extends ElmevikPayment {

    private WalletNumberField accountField;
    private boolean isMegafon;
    private int countryId;
    private Currency currency;
    private SwitchField giftcardSwitch;
    private GiftcardChooserField giftcardChooser;
    /**
     * Order returned by the giftcard flow; onPaymentResult reads its location to decide whether to
     * open PostpayActivity.
     */
    private GiftcardOrder paymentResponse;
    private String paymentResultText;
    /**
     * True while the field set is built from megafonTermsRequest rather than termsRequest. It
     * guards the enable and disable methods, so each switch clears and resubscribes only once.
     */
    private boolean megafonTermsActive = false;
    /**
     * Cached, so resubscribing after a terms-source switch replays the stored Terms instead of
     * sending a new request.
     */
    private Observable termsRequest;
    private Observable megafonTermsRequest;
    /**
     * Kept so onDestroy can cancel a giftcard order chain still in flight.
     */
    private Subscription giftcardOrderSubscription;

    @Override
    public void onContactPicked(Intent data) {
        // Clearing pendingContact stops QIWITransferPaymentFragment$1 from applying the same
        // contact again after the next terms load. The new number may then change the terms
        // source.
        getAccountField().setContactUri(getActivity(), data.getData());
        pendingContact = null;
        refreshTermsForMegafon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The title is set both on view creation and after every step change.
        setScreenTitle(getString(2131362647));
        return result;
    }

    @Override
    public void onStepChanged(PaymentStep step) {
        super.onStepChanged(step);
        // Runs after super.onStepChanged, so this title replaces any title the base step handling
        // sets.
        setScreenTitle(getString(2131362647));
    }

    @Override
    public boolean hasOwnTerms() {
        return true;
    }


    final GiftcardChooserField getGiftcardChooser() {
        // Created lazily and only once. The watcher and image loading are attached at creation, so
        // later calls return the same configured instance.
        if (giftcardChooser == null) {
            giftcardChooser = new GiftcardChooserField("cardId");
            giftcardChooser.addDependancyWatcher(GiftcardChooserWatcher.create(this));
            giftcardChooser.loadImages(getContext());
        }
        return giftcardChooser;
    }

    /**
     * Returns the giftcard switch state, ignoring the field and state passed in.
     */
    public static boolean giftcardFilter(QIWITransferPaymentFragment fragment, BaseField<?> field, FieldState state) {
        return fragment.isGiftcardEnabled();
    }

    final SwitchField getGiftcardSwitch() {
        if (giftcardSwitch == null) {
            // "1" and "0" are the on and off values; onGiftcardSwitchChanged compares the field
            // value with "1".
            giftcardSwitch = new SwitchField("1", "0");
            giftcardSwitch.setTitle(getString(2131363066));
            // Starts off, so a fresh screen uses the plain flow and the non-giftcard service id.
            giftcardSwitch.setBooleanFieldValue(false);
            giftcardSwitch.addListener(GiftcardSwitchListener.create(this));
        }
        return giftcardSwitch;
    }

    public static void onGiftcardSwitchChanged(QIWITransferPaymentFragment fragment, BaseField<?> field) {
        // Switching modes changes getPaymentMethod and getServiceId, so terms are reloaded and the
        // options menu is rebuilt.
        fragment.loadTerms();
        fragment.getActivity().invalidateOptionsMenu();
        String str = "1".equals(field.getFieldValue().toString()) ? "On" : "Off";
        AnalyticsTracker.getInstance().trackEvent((Context) fragment.getActivity(), str, "Slider", "GiftCard", (Long) null);
    }

    private boolean isGiftcardEnabled() {
        return getGiftcardSwitch().getBooleanFieldValue();
    }

    @Override
    public Long getServiceId() {
        // Order matters: giftcard mode wins first. The partner branch yields 20175 only when the
        // account field holds the selected operator's name; otherwise the base id is used.
        if (isGiftcardEnabled()) {
            return (long) getActivity().getResources().getInteger(2131492910);
        } else if (getSelectedOperator() != null && getActivity() != null && getActivity().getApplication() != null &&
                ((QiwiApplication) getActivity().getApplication()).getPartner() == AppBranding.Partner.MEGAFON && getAccountField().getFieldValue().equals(getSelectedOperator().name))  {
            // Megafon build with the operator's own entry selected as account
            return 20175l;
        } else {
            return super.getServiceId();
        }
    }

    @Override
    public void prepareArguments() {
        // For the service from the integer resource or 20175, a ten-digit account gets "7"
        // prepended, in both the stored payment params and the "values" bundle. For example,
        // "1234567890" becomes "71234567890".
        if (getArguments() != null && getArguments().containsKey("_id")) {
            Long id = Long.valueOf(getArguments().getString("_id"));
            if (id == Long.valueOf(getResources().getInteger(2131493016)) || id == 20175l) {
                // Ten-digit account numbers get the leading "7"
                if (usesParams()) {
                    HashMap<String, String> params = getPaymentParams();
                    if (params != null && params.containsKey("account") && params.get("account").length() == 10) {
                        String fixedNumber = "7" + params.get("account");
                        params.remove("account");
                        params.put("account", fixedNumber);
                        paramsStore.setParams(params);
                    }
                }
                Bundle b = getArguments().getBundle("values");
                if (b != null && b.containsKey("account") && b.getString("account").length() == 10) {
                    String fixedNumber = "7" + b.getString("account");
                    b.remove("account");
                    b.putString("account", fixedNumber);
                    getArguments().remove("values");
                    getArguments().putBundle("values", b);
                }
            }
        }
        // Runs after the rewrite, so the base class reads the corrected account.
        super.prepareArguments();
    }

    @Override
    public boolean usesPlainFlow() {
        // Giftcard payments leave the plain flow.
        return !isGiftcardEnabled();
    }

    public WalletNumberField getAccountField() {
        if (accountField == null) {
            // isMegafon is computed only here, so refreshTermsForMegafon depends on the account
            // field having been created first.
            isMegafon = ((QiwiApplication) getActivity().getApplication()).getPartner() == AppBranding.Partner.MEGAFON;
            TypedArray countryCodes = getActivity().getResources().obtainTypedArray(2131623938);
            // Each array entry is resolved to its resource id (0 when absent) before the
            // TypedArray is recycled, as TypedArray requires.
            int[] values = new int[countryCodes.length()];
            for (int i = 0 ; i < values.length ; i++){
                values[i] = countryCodes.getResourceId(i, 0);
            }
            countryCodes.recycle();
            accountField = new WalletNumberField("account", getString(2131362383), getActivity(), getLoaderManager(), values, getSelectedOperator());
            accountField.setOnPickContactClicked(PickContactClickListener.create(this));
            accountField.addListener(AccountFieldListener.create(this));
        }
        return accountField;
    }

    public static void onPickContactClicked(QIWITransferPaymentFragment fragment, View v) {
         fragment.pickContact();
    }

    public static void onAccountChanged(QIWITransferPaymentFragment fragment, BaseField<?> field) {
        int newCountry = fragment.accountField.getCountryId();
        // The home currency is reselected only when the number's country is unknown (<= 0) or
        // equals the home country, and the chooser is empty or shows another currency. A number
        // from a different known country leaves the choice alone.
        if ((newCountry <= 0 || newCountry == fragment.countryId) &&
                (
                        fragment.getCurrencyChooser().getFieldValue() == null ||
                        (fragment.currency != null && !fragment.currency.equals(fragment.getCurrencyChooser().getFieldValue().getCurrency()))
                )
        ) {
            fragment.getCurrencyChooser().selectItemByCurrency(fragment.currency);
        }
        // After the currency check, the terms source is rechecked for the new account value.
        fragment.refreshTermsForMegafon();
    }

    // Switches between the regular and the Megafon terms when the account changes
    private void refreshTermsForMegafon() {
        if (isMegafon) {
            // An account equal to the operator name selects the 20175 terms. Any other value
            // passing checkValueSimple returns to the regular terms, and a value failing it keeps
            // the current source.
            if (getAccountField().getFieldValue().equals(getSelectedOperator().name)) {
                if (!megafonTermsActive) {
                    // Payment errors are cleared only when the source actually changes.
                    clearPaymentErrors();
                    enableMegafonTerms();
                }
            } else if (accountField.checkValueSimple()) {
                if (megafonTermsActive) {
                    clearPaymentErrors();
                    disableMegafonTerms();
                }
            }
        }
    }

    @Override
    public CurrencyWithLimitsChooserField createCurrencyChooser() {
        CurrencyWithLimitsChooserField result = super.createCurrencyChooser();
        // Attaches a dependency watcher created for this fragment to every currency chooser built
        // here.
        result.addDependancyWatcher(CurrencyChooserWatcher.create(this));
        return result;
    }

    public static boolean isCurrencyMismatch(QIWITransferPaymentFragment fragment, BaseField fld, FieldState state) {
        int newCountry = fragment.accountField.getCountryId();
        String phoneNumber = fragment.usesParams() && fragment.getPaymentParams() != null? (String) fragment.getPaymentParams().get("account") : null;
        // A mismatch exists when the payment uses params, its currency differs from the home
        // currency, and the params account is absent or resolves to the home country.
        boolean currencyMismatch = fragment.usesParams() && fragment.getCurrentPayment() != null && fragment.getCurrentPayment().getCurrency() != null && !fragment.getCurrentPayment().getCurrency().equals(fragment.currency) && (phoneNumber == null || CountryResolver.getInstance(fragment.getActivity()).getCountryId(phoneNumber) == fragment.countryId);

        // True on that mismatch, when countryId differs from 2131820637, or when the typed number
        // resolves to a known country other than the home one.
        return currencyMismatch || fragment.countryId != 2131820637 || (newCountry > 0 && newCountry != fragment.countryId);
    }

    @Override
    public void addFieldExtra(PaymentRequestBuilder builder, BaseField<?> field) {
        if (field.equals(getAmountField())) {
            // For the amount field the extra is the country code resolved from the account number,
            // instead of the base class's extra.
            builder.addExtra(getAmountField().getName(), CountryResolver.getInstance(getActivity()).getCountryCode(getAccountField().getFieldValue()));
        } else {
            super.addFieldExtra(builder, field);
        }
    }

    @Override
    public void onAccountLoaded(Account acc) {
        super.onAccountLoaded(acc);
        // countryId and currency both come from the loaded account. The currency falls back to RUB
        // when the country's entry yields none.
        countryId = CountryResolver.getInstance(getActivity()).getAccountCountryId(acc);
        currency = CountryCurrencies.getMap(getActivity()).get(countryId).getCurrency();
        if (currency == null) {
            currency = Currency.getInstance("RUB");
        }
    }

    @Override
    protected Long getTermsId() {
        // Regular terms always use terms id 99, whatever service is active.
        return 99l;
    }

    @Override
    protected Long getDefaultServiceId() {
        // The default service follows getServiceId, so it changes with the giftcard switch and the
        // account value.
        return getServiceId();
    }

    @Override
    protected void loadTerms() {
        // Earlier subscriptions are cleared first, so a stale terms response cannot rebuild the
        // fields after the reset.
        subscriptions.clear();
        resetTermsFields();
        rebuildFieldSet();
        // Work runs on the IO scheduler and results arrive on the main thread. cache() keeps the
        // emitted Terms for disableMegafonTerms to replay.
        termsRequest = new ElmevikRequest<Terms>() {
            @Override
            public Observable<Terms> getRequest(ELMEVIK.ElmevikAPI elmevikAPI) {
                return elmevikAPI.getTerms(Long.toString(getTermsId()), getPaymentMethod());
            }
        }.getEncryptedRequest(getActivity(), getSelectedOperator(), 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache();
        // Only the regular terms are delivered to the field-building observer here.
        subscriptions.add(termsRequest.subscribe(createTermsObserver()));

        // Megafon builds fetch the terms of service 20175 in advance
        if (((QiwiApplication) getActivity().getApplication()).getPartner() == AppBranding.Partner.MEGAFON) {
            megafonTermsRequest = new ElmevikRequest<Terms>() {
                @Override
                public Observable<Terms> getRequest(ELMEVIK.ElmevikAPI elmevikAPI) {
                    return elmevikAPI.getTerms(Long.toString(20175), getPaymentMethod());
                }
            }.getEncryptedRequest(getActivity(), getSelectedOperator(), 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache();
            // This subscription discards the value and only starts the request, so the cache is
            // filled before enableMegafonTerms subscribes.
            subscriptions.add(megafonTermsRequest.ignoreElements().subscribe());
        }
    }

    @Override
    public void updatePrice()
    {
        if (isPriceAvailable())
        {
            if (isGiftcardEnabled())
            {
                if (getGiftcardChooser().getSelectedGiftCard() != null)
                {
                    // The price is passed as a whole number, because intValue drops any fraction;
                    // for example, a price of 499.9 is sent as 499.0.
                    getPaymentForm().setGiftcardPrice((double) getGiftcardChooser().getSelectedGiftCard().getPrice().intValue());
                }
            }
            else
            {
                // Outside giftcard mode the giftcard price is cleared. With the mode on but no
                // card selected, the earlier value is left as is.
                getPaymentForm().setGiftcardPrice(null);
            }
        }

        super.updatePrice();
    }

    private Observer createTermsObserver() {
        return new QIWITransferPaymentFragment$1(this);
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField dummy, AtomicBoolean someFailed) {
        // In giftcard mode a selected card and a non-empty comment are required. Each failure
        // shows an error, reports a validation event and returns FAIL before the base checks run.
        if (isGiftcardEnabled()) {
            if (getGiftcardChooser().getSelectedGiftCard() == null) {
                ErrorDialog.newInstance(getString(2131363069)).show(getFragmentManager());
                EventReporter.report(getActivity(),"Error", "validation;" + "GiftCardCarousel" , getString(2131363069),null);
                return FieldsCheckResult.FAIL;
            }

            if (TextUtils.isEmpty(getCommentField().getFieldValue())) {
                getCommentField().requestFocus();
                EventReporter.report(getActivity(),"Error", "validation;" + getString(2131363067) , getString(2131363068),null);
                getCommentField().showError(getString(2131363068));
                return FieldsCheckResult.FAIL;
            }
        }
        return super.checkFields(dummy, someFailed);
    }

    @Override
    public void onPaymentSubmit() {
        if (isGiftcardEnabled()) {
            final GiftcardService requestChain = new GiftcardService.Impl();
            // Each request trigger loads the selected card by id, then creates an order for it
            // with the amount and comment. The result is handled on the main thread.
            giftcardOrderSubscription = getRequestTrigger()
                    .flatMap(new Func1<Boolean, Observable<Giftcard>>() {
                        @Override
                        public Observable<Giftcard> call(Boolean aBoolean) {
                            return requestChain.loadGiftcard(String.valueOf(getGiftcardChooser().getSelectedGiftCard().getId()));
                        }
                    })
                    .flatMap(new Func1<Giftcard, Observable<GiftcardOrder>>() {
                        @Override
                        public Observable<GiftcardOrder> call(Giftcard record) {
                            return requestChain.createOrder(String.valueOf(record.getId()),
                                    false, new GiftcardOrderDetails(getAmountField().getFieldValue().getSum(), getCommentField().getFieldValue()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GiftcardOrder>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, progress is hidden, the error goes to the error handler
                            // and it is tracked as an analytics event.
                            ProgressFragment.hide(getFragmentManager());
                            getErrorHandler().handle(e);
                            AnalyticsTracker.getInstance().trackEvent((Context) getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), (Long) null);
                        }

                        @Override
                        public void onNext(GiftcardOrder giftcardPaymentResponse) {
                            paymentResponse = giftcardPaymentResponse;
                            // The base submission is reached only after the order exists, so
                            // onPaymentResult can read paymentResponse.
                            QIWITransferPaymentFragment.super.onPaymentSubmit();
                        }
                    });
        } else {
            super.onPaymentSubmit();
        }
    }

    @Override
    protected ErrorResolver createErrorHandler() {
        ErrorResolver.ErrorResolverBuilder builder = ErrorResolver.ErrorResolverBuilder.create(getActivity());
        // Errors are routed by kind to handlers built for this fragment; any other kind goes to
        // the default handler.
        builder.setDefaultHandler(DefaultErrorHandler.create(this))
                .addHandler(InterceptedErrorHandler.create(this), PaymentErrors.Kind.ELMEVIK_INTERCEPTED_ERROR)
                .addHandler(NumberFormatErrorHandler.create(this), PaymentErrors.Kind.NUMBER_FORMAT_ERROR)
                .addHandler(ResolvedErrorHandler.create(this), PaymentErrors.Kind.THROWABLE_RESOLVED)
                .addHandler(NetworkErrorHandler.create(this), PaymentErrors.Kind.NETWORK_ERROR);
        return builder.build();
    }

    public static void showErrorMessage(QIWITransferPaymentFragment fragment, ErrorResolver.ErrorInfo info, FragmentActivity activity) {
        ErrorDialog.newInstance(info.getMessage(fragment.getContext())).show(fragment.getFragmentManager());
    }

    public static void retryPayment(final QIWITransferPaymentFragment fragment, ErrorResolver.ErrorInfo info, FragmentActivity activity) {
        fragment.restartPayment();
    }

    public static void showNetworkError(final QIWITransferPaymentFragment fragment, ErrorResolver.ErrorInfo info, FragmentActivity activity) {
        ErrorDialog.newInstance(fragment.getString(2131363000)).show(fragment.getFragmentManager());
    }

    public static void showInterceptedError(QIWITransferPaymentFragment fragment, ErrorResolver.ErrorInfo info, FragmentActivity activity) {
        ErrorDialog dialog = ErrorDialog.forError(info.getError());
        dialog.setCallback(fragment);
        dialog.show(fragment.getFragmentManager());
        // onErrorDismissed is called right after the dialog is shown, not when it closes.
        fragment.onErrorDismissed();
    }

    public static void showResolvedError(QIWITransferPaymentFragment fragment, ErrorResolver.ErrorInfo info, FragmentActivity activity) {
        ErrorDialog.withCloseAction(info.getError(), ErrorDialogCloseListener.create(fragment)).show(fragment.getFragmentManager());
    }

    public static void onCloseClicked(QIWITransferPaymentFragment fragment, View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onPaymentResult(String response) {
        // The text is kept so openIdentificationScreen can pass it on.
        paymentResultText = response;
        clearResult();

        if (identificationResponse != null && identificationResponse.isIdentificationRequired()) {
            // With identification required, a giftcard order with a location opens PostpayActivity
            // with code 123, whose return then opens identification. Otherwise, a result URI
            // proceeds with the result, and without one identification opens directly.
            if (isGiftcardEnabled() && paymentResponse.getLocation() != null) {
                startActivityForResult(new Intent(getActivity(), PostpayActivity.class)
                    .putExtra("location", paymentResponse.getLocation()), 123);
            } else if (getResultUri() != null) {
                proceedWithResult(response);
            } else {
                openIdentificationScreen();
            }
        } else if (isGiftcardEnabled() && paymentResponse.getLocation() != null) {
            // Without identification, a giftcard location opens PostpayActivity with code 657,
            // whose return finishes the activity.
            startActivityForResult(new Intent(getActivity(), PostpayActivity.class)
                    .putExtra("location", paymentResponse.getLocation()), 657);
        } else if (getResultUri() != null) {
            proceedWithResult(response);
        } else {
            showResult(response);
        }
    }

    private void openIdentificationScreen() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(IdentificationActivity.IDENTIFICATION_URI);
        intent.putExtra("response_variables_identification", identificationResponse);
        intent.putExtra("payment_result_text", paymentResultText);
        // Request code 3: returning from identification finishes the activity in onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 marks the post-payment screen that must be followed by identification; 3 and 657 are
        // final screens.
        if (requestCode == 123) {
            openIdentificationScreen();
        } else if (requestCode == 3 || requestCode == 657) {
            getActivity().finish();
        }
    }

    @Override
    public Money getTotalAmount() {
        // In giftcard mode the selected card's whole-number price is added in the base total's
        // currency. For example, a total of 1000 with a card priced 500 gives 1500.
        Money amount = super.getTotalAmount();
        if (getGiftcardSwitch().getBooleanFieldValue()) {
            Giftcard gift = getGiftcardChooser().getSelectedGiftCard();
            if (gift != null) {
                amount = new Money(amount.getCurrency(), amount.getSum().add(new BigDecimal(gift.getPrice().intValue())));
            }
        }
        return amount;
    }

    private void enableMegafonTerms() {
        // Clearing first keeps the regular terms observer from rebuilding fields. The cached 20175
        // request replays its Terms to a new observer.
        subscriptions.clear();
        megafonTermsActive = true;
        resetTermsFields();
        rebuildFieldSet();
        subscriptions.add(megafonTermsRequest.subscribe(createTermsObserver()));
    }

    private void disableMegafonTerms() {
        // Clearing first keeps the 20175 observer from rebuilding fields; the cached regular
        // request replays its Terms.
        subscriptions.clear();
        megafonTermsActive = false;
        resetTermsFields();
        rebuildFieldSet();
        subscriptions.add(termsRequest.subscribe(createTermsObserver()));
    }


    @Override
    protected String getPaymentMethod()
    {
        // Giftcard mode requests terms and pays with method "postcards".
        return (isGiftcardEnabled() ? "postcards" : super.getPaymentMethod());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The getter creates the chooser here if the screen never built it, before its
        // subscription is cancelled.
        getGiftcardChooser().getSubscription().unsubscribe();
        if (giftcardOrderSubscription != null) {
            giftcardOrderSubscription.unsubscribe();
        }
    }
}
