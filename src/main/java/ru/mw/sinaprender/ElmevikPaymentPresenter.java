/*
 * Drives a payment form's footer: the selected provider terms, the sum and its currency, the list
 * of payment methods, the commission and the limit warning, all held in one TermsSourceItem that
 * is rebuilt before every render. User input arrives through onEvent and updates the sum,
 * currency, selected method or card data, and each such change calls updateCommission and, for
 * some events, updateLimitInfo. Loading runs in a fixed order: loadTerms fetches terms,
 * refreshView and applyTerms store them, applyTermsChange triggers loadTermsSources, and
 * applySources picks a method and asks for a commission. Commission requests are pushed into
 * paymentResults, throttled and switched so only the latest one is applied by applyPayment. An
 * EmptyEvent makes submitPayment build a Payment and a PaymentRequest and emit them on
 * resultSubject.
 */
package ru.mw.sinaprender;

import android.accounts.Account;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.commission.terms.CommissionRule;
import app.commission.terms.DefaultCommissionRule;
import app.errors.ServerErrorChecker;
import viewevents.ViewEvent;
import formevents.FormRefreshEvent;
import app.payments.PaymentMethod2;

import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.generic.UserBalancesProvider;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.Commission;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.jalvanex.limitWarning.events.RebindFormRequest;
import ru.mw.jalvanex.limitWarning.events.SummWithCommissionBinded;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;
import ru.mw.jalvanex.payment.AccountPaymentSource;
import ru.mw.jalvanex.payment.CardData;
import ru.mw.jalvanex.payment.CardExpirationDate;
import ru.mw.jalvanex.payment.NewLinkedCardPaymentSource;
import ru.mw.jalvanex.payment.OldLinkedCardPaymentSource;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.jalvanex.payment.RepeatPayment;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.jalvanex.payment.UnlinkedCardPaymentSource;
import ru.mw.sinaprender.commission.CommissionEvaluator;
import ru.mw.sinaprender.commission.CommissionResult;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.TermsHolder2;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.foosinap.ElmevikCommonApi;
import ru.mw.sinaprender.foosinap.ElmevikFullApi;
import ru.mw.sinaprender.hack.DeepLinkRouter;
import ru.mw.sinaprender.hack.bydefault.ErrorEvent2;
import ru.mw.sinaprender.hack.bydefault.MoneyHolder;
import ru.mw.sinaprender.hack.bydefault.SecondMoneyHolder;
import ru.mw.sinaprender.hack.favorites.events.LimitsEvent;
import ru.mw.sinaprender.model.delegates.FieldValuesDelegate;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import ru.mw.sinaprender.model.delegates.TermsDelegate;
import ru.mw.sinaprender.model.events.terms.TermsIdEvent;
import ru.mw.sinaprender.model.events.terms.TermsSumEvent;
import ru.mw.sinaprender.model.events.userinput.BasicUserInputEvent;
import ru.mw.sinaprender.model.events.userinput.CardDataEvent;
import ru.mw.sinaprender.model.events.userinput.EmptyEvent;
import ru.mw.sinaprender.model.events.userinput.IdentifiedEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.MessageEvent;
import ru.mw.sinaprender.model.events.userinput.MoneyValueEvent;
import ru.mw.sinaprender.model.events.userinput.PositionEvent;
import ru.mw.sinaprender.model.events.userinput.TextValueEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ElmevikPaymentPresenter extends FieldsRenderer {
    private final LimitWarningModel limitWarningModel;
    /**
     * Footer item replaced by onBeforeRender on every render and null before the first one, so
     * most handlers check it before use.
     */
    protected TermsSourceItem state;
    private final CommissionRule commissionCalculator;
    private Uri uri;
    /**
     * ISO currency code used when a MoneyValueEvent carries no value; PositionEvent and
     * TextValueEvent overwrite it, and reset puts it back to RUB.
     */
    private String currency = "RUB";
    /**
     * Card data captured from CardDataEvent and MessageEvent. It is read later by
     * createPaymentSource and CommissionEvaluator, not when the event arrives.
     */
    private String linkedCardId = "";
    private String cardHolderName = "";
    private String cardNumber = "";
    private CardExpirationDate expirationDate = null;
    private Boolean saveCard = false;
    /**
     * Each element is one commission request; getPaymentResults turns the stream into applied
     * commissions.
     */
    private PublishSubject<PaymentResultSource> paymentResults;
    private UserBalancesProvider sourceProvider;
    /**
     * Built lazily by getCachedExchangeRate and cached, so every requestAware call shares one
     * rates request and replays its result.
     */
    private Observable<ExchangeRate> exchangeRateObservable;
    /**
     * Last rate seen in requestAware; onBeforeRender passes it into each new footer field.
     */
    private ExchangeRate exchangeRate;
    /**
     * Set in submitPayment from the gift card switch field. While it is true, a payment with a
     * repeat id is not sent as a repeat. It keeps its previous value when that field is absent.
     */
    private boolean commentSwitchEnabled = false;
    public ElmevikPaymentPresenter(final Uri uri,
                                 final PublishSubject<UserInputEvent> inputEvents,
                                 final Account account,
                                 final LimitWarningModel limitWarningModel,
                                 final CommissionRule commissionCalculator) {
        // Creates a single-thread executor that the private constructor turns into the work
        // scheduler.
        this(uri, inputEvents, account, Executors.newSingleThreadExecutor(), limitWarningModel, commissionCalculator);
    }

    private ElmevikPaymentPresenter(Uri uri, PublishSubject<UserInputEvent> inputEvents, Account account, ExecutorService executor,
                                  LimitWarningModel limitWarningModel, CommissionRule commissionCalculator) {
        // Uses the executor as the work scheduler, a new-thread scheduler as the main scheduler,
        // and the application object as the balances provider, then keeps the executor in the
        // inherited mainExecutor field.
        this(uri, inputEvents, account, Schedulers.from(executor), Schedulers.newThread(),
                new DeepLinkRouter.SimpleDeepLinkResolver(), limitWarningModel, AppHolder.getApplication(), commissionCalculator);
        mainExecutor = executor;
    }

    public ElmevikPaymentPresenter(final Uri uri,
                                 final PublishSubject<UserInputEvent> inputEvents,
                                 final Account account,
                                 final Scheduler workScheduler,
                                 final Scheduler mainScheduler,
                                 final DeepLinkRouter.DeepLinkResolver deepLinkResolver,
                                 final LimitWarningModel limitWarningModel,
                                 final UserBalancesProvider sourceProvider,
                                 final CommissionRule commissionCalculator) {
        // The uri argument goes only to the superclass and the limit model. The uri field that
        // applySources reads for paymentModeType is set only through setUri.
        super(uri, inputEvents, account, workScheduler, mainScheduler, deepLinkResolver);
        this.limitWarningModel = limitWarningModel.setApi(deepLinkResolver.resolve(uri).getLimitWarningApi());
        this.commissionCalculator = commissionCalculator;
        this.sourceProvider = sourceProvider;
        // The subject must exist before getPaymentResults is subscribed, because that chain reads
        // it directly.
        this.paymentResults = PublishSubject.create();
        subscriptions.add(getPaymentResults().subscribe(createPaymentSubscriber()));
    }

    public ElmevikPaymentPresenter(final PublishSubject<UserInputEvent> events,
                                 final Account account,
                                 final ElmevikFullApi api,
                                 final DeepLinkRouter.DeepLinkResolver deepLinkResolver,
                                 LimitWarningModel limitWarningModel,
                                 UserBalancesProvider sourceProvider) {
        // Variant with an explicit API. Deep links are resolved for Uri.EMPTY, and the commission
        // rule is always a DefaultCommissionRule.
        super(events, account, api, Schedulers.from(Executors.newSingleThreadExecutor()), Schedulers.newThread(),
                deepLinkResolver, deepLinkResolver.resolve(Uri.EMPTY));
        this.limitWarningModel = limitWarningModel.setApi(deepLinkResolver.resolve(Uri.EMPTY).getLimitWarningApi());
        this.commissionCalculator = new DefaultCommissionRule();
        this.sourceProvider = sourceProvider;
        this.paymentResults = PublishSubject.create();
        subscriptions.add(getPaymentResults().subscribe(createPaymentSubscriber()));
    }

    /**
     * A null commission, from EmptyPaymentResult or an error, clears the footer's commission.
     * Resetting the fee-deducted flag ends the pending state that requestComplexCommission raises.
     */
    private void applyPayment(Commission commission) {
        state.getField().setFeeDeducted(false);
        state.getField().setCommission(commission);
        scheduleRefresh();
    }

    private void markNotLoading() {
        // Undoes the setFeeIncluded(true) raised at the start of loadTermsSources, so the footer
        // does not stay in its loading state after the terms sources request fails.
        state.getField().setFeeIncluded(false);
        scheduleRefresh();
    }

    /**
     * Needs a loaded footer, a selected method and an account field, and returns silently
     * otherwise. isRequestSource is true when called from applySources or RebindFormRequest, and
     * false after sum or method changes.
     */
    private void updateLimitInfo(boolean isRequestSource) {
        if (state == null ||
                state.getField() == null ||
                ((TermsFooterField) state.getField()).getPaymentMethods() == null ||
                state.getField().getSelectedMethod() == null
                || getAccountSource() == null || getAccountSource().getField() == null)
            return;

        Money2 sum;
        // Prefers the fee from the server total and falls back to the fee computed locally by
        // calculateTotals.
        if (state.getField().getTotalFee() == null) {
            sum = state.getField().calculateTotals().getFee();
        } else {
            sum = state.getField().getTotalFee();
        }
        if (sum == null) {
            return;
        }
        // provider is an inherited field; while it is null the withdraw flag is false.
        boolean isWithdraw = provider != null ? provider.getDepletesWithdrawPackage() : false;
        limitWarningModel.updateLimitInfo(sum.getCurrency().getCurrencyCode(),
                sum.getSum(),
                isRequestSource,
                state.getField().getSelectedMethod(),
                state.getField().getSelectedMethod().getId(),
                requestedId,
                getAccountSource().getField().getText(),
                isWithdraw);
    }

    /**
     * Supplies the account field's predicate value as the first argument of the server commission
     * call, or an empty string when there is no account field.
     */
    private String getPredicateFieldValue() {
        FieldGroup2 sourceField = getAccountSource();
        if (sourceField == null || sourceField.getField() == null) {
            return "";
        }
        return sourceField.getField().getFieldValueForPredicate();
    }

    /**
     * Called from applyTermsChange each time sources are reloaded, and each call adds three
     * subscriptions to the shared subscriptions set.
     */
    private void subscribeLimits() {
        Subscription errorSubscription = limitWarningModel
                .getLimitInfoObservable()
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler())
                .subscribe(new Subscriber<LimitInfoContainerDto.LimitWarningDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unauthenticated error ends resultSubject through onError. Any other
                        // error becomes an ErrorEvent2 on the same stream.
                        if (e instanceof ElmevikInterceptedException && ((ElmevikInterceptedException) e).isNotAuthenticated()) {
                            resultSubject.onError(e);
                            return;
                        }
                        resultSubject.onNext(new ErrorEvent2(e));
                    }

                    @Override
                    public void onNext(LimitInfoContainerDto.LimitWarningDto limitWarningDto) {
                        // Tags the warning with the provider id and the digits of the account name
                        // before storing it on the footer for the next render.
                        limitWarningDto.setProviderIdForAnalytics(String.valueOf(requestedId));
                        limitWarningDto.setAccountForAnalytics(Utils.digitsOnly(account.name));
                        state.getField().setLimitWarning(limitWarningDto);
                        scheduleRefresh();
                    }
                });
        subscriptions.add(errorSubscription);
        subscriptions.add(limitWarningModel.getAllLimits()
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler())
                .subscribe(dto -> sendLimitDto(dto)));
        subscriptions.add(limitWarningModel.getAnalyticError()
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler())
                .subscribe(throwable -> sendAnalyticError(throwable), throwable -> ignoreError(throwable)));
    }

    private Observable<ExchangeRate> getCachedExchangeRate() {
        if (exchangeRateObservable == null) {
            exchangeRateObservable = elmevikClient.getApi()
                    .getExchangeRates2()
                    .cache();
        }
        return exchangeRateObservable;
    }

    // Follows only the latest commission request after the input settles.
    private Observable<Commission> getPaymentResults() {
        // Example: amounts 1, 10 and 100 entered within one second produce one request, for 100,
        // after a second of quiet. flatMap wraps each source's observable, and switchOnNext
        // unsubscribes a request still in flight when a newer one arrives.
        return Observable.switchOnNext(paymentResults.throttleWithTimeout(1, TimeUnit.SECONDS, getMainScheduler()).flatMap(
                new Func1<PaymentResultSource, Observable<Observable<Commission>>>() {
                    @Override
                    public Observable<Observable<Commission>> call(PaymentResultSource paymentResultSource) {
                        return Observable.just(paymentResultSource.getResult());
                    }
                }
        ))
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler());
    }

    /**
     * One subscriber per subscription. An Rx error ends the chain, so the error path builds a new
     * chain.
     */
    private Subscriber<Commission> createPaymentSubscriber() {
        return new Subscriber<Commission>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Unauthenticated errors end resultSubject and do not resubscribe, so commission
                // updates stop from then on.
                if (e instanceof ElmevikInterceptedException && ((ElmevikInterceptedException) e).isNotAuthenticated()) {
                    resultSubject.onError(e);
                    return;
                }
                resultSubject.onNext(new ErrorEvent2(e));
                // Resubscribes a fresh chain so later requests are still processed, then clears
                // the shown commission.
                subscriptions.add(getPaymentResults().subscribe(createPaymentSubscriber()));
                applyPayment(null);
            }

            @Override
            public void onNext(Commission commission) {
                applyPayment(commission);
            }
        };
    }

    /**
     * When some field is invalid, the form is only re-rendered and nothing is emitted.
     */
    private void submitPayment() {
        if (areAllFieldsValid()) {
            String repeatTxnId = getRepeatTxnId();
            // Refreshes commentSwitchEnabled from the gift card switch before the repeat decision
            // below uses it.
            Utils.findFirstOrNull(fields, field -> isGiftcardSwitch(field), field -> updateCommentSwitch(field));
            // A payment is a repeat only when a repeat id exists and the switch is not "1".
            boolean isRepeating = !TextUtils.isEmpty(repeatTxnId) && !commentSwitchEnabled;
            Payment payment = new Payment();
            // Copies name and predicate value into the payment extras for each field that
            // isCommissionSwitch accepts.
            Utils.forEachFiltered(fields, field -> isCommissionSwitch(field), (iterator, field) -> addSourceExtra(payment, iterator, field));
            ElmevikSum storedSum = new ElmevikSum(state.getField().getSum().getCurrency(), state.getField().getSum().getSum());
            payment.setSum(storedSum);
            payment.setProviderId(state.getField().getTerms().getId());
            // The payment method is the footer's method at the selected index; the same method
            // object is passed to PaymentRequest below.
            payment.setPaymentMethod(createPaymentSource(((TermsFooterField) state.getField()).getPaymentMethods().get(state.getField().getSelectedIndex())));
            Utils.forEachFiltered(delegates, delegate -> isExtraDelegate(delegate),
                    (iterator, delegate) -> addDelegateExtras(payment, iterator, delegate));
            addViewedTotalExtras(payment);
            PaymentRequest paymentRequest = new PaymentRequest(payment,
                    state.getField().getTermsId(),
                    ((TermsFooterField) state.getField()).getPaymentMethods().get(state.getField().getSelectedIndex()));
            paymentRequest.setRepeating(isRepeating);
            // The commission amount is set from the footer sum. The total prefers the server total
            // and falls back to the locally calculated sum.
            paymentRequest.setCommissionAmount(state.getField().getSum());
            paymentRequest.setTotalAmount(Utils.firstNonNull(state.getField().getTotalFee(), state.getField().calculateTotals().getSum()));
            if (isRepeating) {
                RepeatPayment repeatPayment = new RepeatPayment();
                repeatPayment.setRepeatTransactionId(repeatTxnId);
                repeatPayment.setAmount(storedSum.getAmount());
                repeatPayment.setPaymentMethod(payment.getPaymentMethod());
                FieldGroup2 commentSwitch = findAnyFieldByName("on_client_comment_switch");
                // The comment is attached only when the comment switch is a TextValueField with
                // text "1" and the comment field is non-empty.
                if (commentSwitch != null
                        && commentSwitch.getField() instanceof TextValueField
                        && "1".equals(commentSwitch.getField().getText())) {
                    FieldGroup2 comment = findAnyFieldByName("comment");
                    if (comment != null && comment.getField() != null
                            && !TextUtils.isEmpty(comment.getField().getText()))
                        repeatPayment.setComment(comment.getField().getText());
                }
                paymentRequest.setRepeatPayment(repeatPayment);
            }
            // Emits the request first and then a MoneyHolder with the same sum.
            resultSubject.onNext(paymentRequest);
            resultSubject.onNext(new MoneyHolder(state.getField().getSum()));
        } else {
            scheduleRefresh();
        }
    }

    /**
     * Returns null both when the repeatTxnId field is missing and when its text is null.
     */
    public String getRepeatTxnId() {
        FieldGroup2 fieldGroup2 = findAnyFieldByName("repeatTxnId");
        if (fieldGroup2 != null && fieldGroup2.getField() != null) {
            String id = fieldGroup2.getField().getText();
            if (id != null) {
                return id;
            }
        }
        return null;
    }

    /**
     * The isOnlineCommission flag is added always; the two viewed total extras are added only when
     * a total exists.
     */
    private void addViewedTotalExtras(Payment payment) {
        payment.addExtra("isOnlineCommission", commissionCalculator.getFlagValue());
        Money2 totalWithCommission;
        if (state.getField().getTotalFee() == null) {
            totalWithCommission = state.getField().calculateTotals().getSum();
        } else {
            totalWithCommission = state.getField().getTotalFee();
        }
        // English locale, no grouping and exactly two decimals. Example: 1234.5 becomes "1234.50",
        // and 1234.567 becomes "1234.57".
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        if (totalWithCommission != null) {
            payment.addExtra("viewedTotalSum", format.format(totalWithCommission.getSum()));
            payment.addExtra("viewedTotalSumCurrency"
                    , String.valueOf(CurrencyUtils.getNumericCode(totalWithCommission.getCurrency())));
        }
    }

    /**
     * Matches on the lower-cased raw type. The default branch passes the raw type in its original
     * case.
     */
    private PaymentSource createPaymentSource(ELMEVIKPaymentMethod method) {
        switch (method.getRawType().toLowerCase()) {
            case "add_card":
            case "unlinkedcard":
                // Builds card data from the fields captured from the last CardDataEvent; these are
                // null after reset.
                CardData cardData = new CardData(cardNumber, null, cardHolderName, expirationDate);
                return new UnlinkedCardPaymentSource(saveCard, cardData,
                        CurrencyUtils.getNumericCode(method.getCurrency()));
            case "oldlinkedcard":
                return new OldLinkedCardPaymentSource(method.getCardLinkId());
            case "account":
                return new AccountPaymentSource(method.getAccountId());
            case "newlinkedcard":
                // Combines the method's card link id with the id taken from the last MessageEvent.
                return new NewLinkedCardPaymentSource(method.getCardLinkId(), linkedCardId);
            default:
                return new PaymentSource(method.getRawType());
        }
    }

    /**
     * Creates a new footer for every render, carrying over the previous sum and the last exchange
     * rate. The new item has no terms until refreshView applies them again.
     */
    @Override
    protected void onBeforeRender() {
        Money2 sum = state != null && state.getField() != null && state.getField().getSum() != null
                ? state.getField().getSum() : null;
        final ExchangeRate currencyHolder = exchangeRate;
        TermsFooterField item = new TermsFooterField(null, null, true, false, false, null, sum, 0,
                null, currencyHolder, new ArrayList<>(), null, null, null, true, null, new ArrayList<>());
        state = new TermsSourceItem(item);
        // The footer starts in its loading state; applySources or markNotLoading clears it.
        state.getField().setFeeIncluded(true);
        state.setEnabled(true);
        state.setIndex(nextId());
    }

    @Override
    protected void notifyRenderStarted() {
        // The old item is always removed and is added back only when it holds non-empty terms, so
        // the footer is hidden until terms arrive.
        fields.remove(state);
        if (state != null && state.getField().getTerms() != null && !state.getField().getTerms().isEmpty()) {
            fields.add(state);
        }
        super.notifyRenderStarted();
    }

    @Override
    protected void handleInputEvent(InputRequestEvent inputEvent) {
        super.handleInputEvent(inputEvent);
        // The commission depends on the account field's value, so a new account input requests it
        // again.
        if (inputEvent.getTitle().equals("account")) {
            updateCommission();
        }
    }

    @Override
    protected void reset() {
        super.reset();
        currency = "RUB";
        // Card data is cleared to null here, unlike the empty strings it starts with.
        linkedCardId = null;
        cardHolderName = null;
        cardNumber = null;
        expirationDate = null;
    }

    /**
     * Returns null when there is no state, footer or terms.
     */
    private Terms getTerms3() {
        if (state != null && state.getField() != null) {
            if (state.getField().getTerms() != null) {
                return state.getField().getTerms();
            }
        }
        return null;
    }

    private static boolean isGiftcardSwitch(FieldGroup2 fieldGroup2) {
        return fieldGroup2.getField() != null && "on_client_giftcard_switch".equals(fieldGroup2.getName());
    }

    /**
     * Accepts enabled fields that have a field, are not the footer and are not selected.
     * submitPayment copies each one into the payment extras.
     */
    private static boolean isCommissionSwitch(FieldGroup2 input) {
        return input.getField() != null
                && input.isEnabled()
                && !(input.getField() instanceof TermsFooterField) && !input.getField().isSelected();
    }

    @Override
    public void refreshView() {
        // Reversed so the last provider in the map's iteration order that holds terms wins. At
        // most one provider is applied.
        List<TermsProvider> providers = new ArrayList<>(termsToEntity.values());
        Collections.reverse(providers);
        for (int i = 0; i < providers.size(); i++) {
            TermsProvider provider = providers.get(i);
            if (provider.hasTerms() && provider.getTerms() != null) {
                applyTerms(provider.getTerms());
                break;
            }
        }
        super.refreshView();
    }

    @Override
    public void onEvent(UserInputEvent event) {
        // The superclass handles the event first, and nothing else happens before the first render
        // creates state.
        super.onEvent(event);
        if (state == null) return;
        if (event instanceof MoneyValueEvent) {
            Money2 value = ((MoneyValueEvent) event).getValue();
            if (value == null) {
                // A missing value becomes zero in the current currency, so the SecondMoneyHolder
                // below always receives a sum.
                value = new Money2(Currency.getInstance(currency), new BigDecimal(0));
            }
            resultSubject.onNext(new SecondMoneyHolder(value));
            if (state.getField() != null && state.getField().getTerms() != null) {
                // The sum is stored, and limits and commission recalculated, only when terms are
                // loaded and the value actually changed.
                if (!value.equals(state.getField().getSum())) {
                    state.getField().setSum(value);
                    updateLimitInfo(false);
                    updateCommission();
                }
            }
        } else if (event instanceof PositionEvent) {
            int position = ((PositionEvent) event).getPosition();
            // A position past the end of the list falls back to the first method.
            if (((TermsFooterField) state.getField()).getPaymentMethods().size() - 1 < position) {
                position = 0;
            }
            // A method chosen further down the list is moved up to the second place.
            if (position > 1) {
                // Example: with methods [A, B, C, D], position 3 gives [A, D, B, C] with index 1
                // selected.
                ELMEVIKPaymentMethod oldMethod = ((TermsFooterField) state.getField()).getPaymentMethods().get(position);
                ((TermsFooterField) state.getField()).getPaymentMethods().remove(oldMethod);
                ((TermsFooterField) state.getField()).getPaymentMethods().add(1, oldMethod);
                position = 1;
            }
            // The selected method's currency becomes the form currency, and any old limit warning
            // is replaced with the empty one.
            currency = ((TermsFooterField) state.getField()).getPaymentMethods().get(position).getCurrency().getCurrencyCode();
            ((TermsFooterField) state.getField())
                    .setPaymentMethods(((TermsFooterField) state.getField()).getPaymentMethods())
                    .setSelectedIndex(position);
            state.getField().setLimitWarning(LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance());
            scheduleRefresh();
            updateCommission();
            updateLimitInfo(false);
        } else if (event instanceof TextValueEvent) {
            // The text is taken as a currency code, and Currency.getInstance throws for an unknown
            // code. The sum amount is kept and only its currency changes.
            currency = ((TextValueEvent) event).getText();

            state.getField().setSum(new Money2(Currency.getInstance(currency),
                    state.getField().getSum() == null ? null : state.getField().getSum().getSum()));
            state.getField().setLimitWarning(LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance());
            scheduleRefresh();
            updateCommission();
        } else if (event instanceof CardDataEvent) {
            final CardDataEvent ev = (CardDataEvent) event;
            cardHolderName = ev.getCardHolder();
            cardNumber = ev.getCardNumber();
            expirationDate = ev.getExpirationDate();
            saveCard = ev.isSaveCard();
            updateCommission();
        } else if (event instanceof MessageEvent) {
            linkedCardId = ((MessageEvent) event).getMessage();
            updateCommission();
        } else if (event instanceof EmptyEvent) {
            submitPayment();
        } else if (event instanceof TermsIdEvent) {
            loadTerms(((TermsIdEvent) event).getId());
        } else if (event instanceof TermsSumEvent) {
            // Sets a fixed sum on the stored terms and re-renders.
            getTerms3().setFixedSum(((TermsSumEvent) event).getSum());
            refreshView();
        } else if (event instanceof RebindFormRequest) {
            // Refreshes limits as a source request, then reloads both terms and sources for the
            // current id.
            updateLimitInfo(true);
            onEvent(new TermsIdEvent(getRequestedId()));
            loadTermsSources(getRequestedId());
        } else if (event instanceof SummWithCommissionBinded) {
            updateLimitInfo(false);
        } else if (event instanceof BasicUserInputEvent) {
            if (state.getField() != null) {
                // Selects the first BANK_CARD method by sending a PositionEvent through this same
                // method, so it is moved and selected the same way as a user choice.
                ELMEVIKPaymentMethod card = Utils.findFirst(((TermsFooterField) state.getField()).getPaymentMethods(),
                        method -> isBankCardMethod(method)).getValue();
                if (card != null) {
                    onEvent(new PositionEvent(((TermsFooterField) state.getField()).getPaymentMethods().indexOf(card)));
                }
            }
        } else if (event instanceof FormRefreshEvent) {
            scheduleRefresh();
            updateCommission();
        }
    }

    private void loadTerms(long id) {
        // Retries through RetryWithDelay only when ServerErrorChecker marks the error as a server
        // error. On success the terms are stored and applied by refreshView.
        Subscription subscription = elmevikClient.getApi()
                .getTerms2(String.valueOf(id), Utils.getElmevikNamespace(id))
                .retryWhen(new RetryWithDelay(3, 5000, ServerErrorChecker::isServerError))
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler())
                .subscribe(new Subscriber<Terms>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ElmevikInterceptedException && ((ElmevikInterceptedException) e).isNotAuthenticated()) {
                            resultSubject.onError(e);
                            return;
                        }
                        resultSubject.onNext(new ErrorEvent2(e));
                    }

                    @Override
                    public void onNext(Terms terms) {
                        storeTerms(new TermsHolder2(terms), terms);
                        refreshView();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shows the loading state before the request; a successful response goes to applySources,
     * which clears it.
     */
    private void loadTermsSources(long id) {
        state.getField().setFeeIncluded(true);
        scheduleRefresh();
        Subscription subscription = elmevikClient.getApi()
                .getTermsSources(String.valueOf(id), Utils.getElmevikNamespace(id))
                .retryWhen(new RetryWithDelay(3, 5000, ServerErrorChecker::isServerError))
                .subscribeOn(getWorkScheduler())
                .observeOn(getMainScheduler())
                .subscribe(new Subscriber<TermsSources>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Auth failures end the result stream. Other failures are shown as an
                        // ErrorEvent2. Both lower the footer's loading state.
                        if ((e instanceof ElmevikInterceptedException && ((ElmevikInterceptedException) e).isNotAuthenticated())
                                || e instanceof UnauthorizedError) {
                            resultSubject.onError(e);
                        } else {
                            resultSubject.onNext(new ErrorEvent2(e));
                        }
                        markNotLoading();
                    }

                    @Override
                    public void onNext(TermsSources termsSources) {
                        applySources(termsSources);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Every TermsDelegate is told about the terms on each call, even when they are null or
     * unchanged.
     */
    private void applyTerms(Terms terms) {
        if (terms != null) {
            Utils.logDebug("Terms: ", terms.toString());
        }
        Utils.forEachFiltered(delegates, delegate -> isTermsDelegate(delegate),
                (iterator, delegate) -> applyTermsToDelegate(terms, iterator, delegate));

        if (state.getField() == null) {
            return;
        }
        // The footer is updated only when the terms differ from the stored ones.
        if (state.getField() == null || state.getField().getTerms() == null
                || !state.getField().getTerms().equals(terms)) {
            applyTermsChange(terms);
        }
    }


    private void applyTermsChange(Terms terms) {
        if (terms == null) {
            return;
        }
        if (state == null || state.getField() == null) {
            return;
        }
        Utils.forEachFiltered(delegates, delegate -> isTermsDelegateCheck(delegate),
                (iterator, delegate) -> setTermsOnDelegate(terms, iterator, delegate));
        // Runs before setTerms below, so the id check compares against the previous terms. Moving
        // setTerms earlier would stop reloads on provider change. Empty terms load no sources.
        if (((TermsFooterField) state.getField()).getPaymentMethods() == null || (state.getField().getTerms() != null && !terms.getId().equals(state.getField().getTerms().getId()))) {
            if (!terms.isEmpty()) {
                loadTermsSources(terms.getId());
                subscribeLimits();
            }
        }
        // Limits are taken from the terms the first time and whenever the terms id changes.
        if (((TermsFooterField) state.getField()).getLimits() == null || (state.getField().getTerms() != null && !terms.getId().equals(state.getField().getTerms().getId()))) {
            if (!terms.isEmpty()) {
                ((TermsFooterField) state.getField()).setLimits(terms.getLimits());
            }
        }
        // The commission rule receives the terms before the footer does.
        commissionCalculator.applyTerms(terms);
        state.getField().setTerms(terms);
        scheduleRefresh();
    }

    @Override
    public Long getRequestedId() {
        // An id of -1 counts as unset and falls back to the superclass.
        if (getTerms3() != null && getTerms3().getId() != -1) {
            return getTerms3().getId();
        }
        return super.getRequestedId();
    }

    private void applySources(TermsSources sources) {
        // Method order and choice follow the paymentModeType query parameter: CARD and PHONE pick
        // their predicates, and any other value picks the account predicate.
        ArrayList<ELMEVIKPaymentMethod> paymentMethods = sources.getSources(sourceProvider.getBalances());
        ELMEVIKPaymentMethod selectedPayment = null;
        String paymentModeType = uri != null ? uri.getQueryParameter("paymentModeType") : null;
        if (paymentModeType != null) {
            switch (paymentModeType) {
                case "CARD":
                    selectedPayment = Utils.findFirst(paymentMethods,
                            ELMEVIKPaymentMethod::isCard).getValue();
                    break;
                case "PHONE":
                    selectedPayment = Utils.findFirst(paymentMethods,
                            ELMEVIKPaymentMethod::isMobileCommerce).getValue();
                    break;
                default:
                    selectedPayment = Utils.findFirst(paymentMethods,
                            ELMEVIKPaymentMethod::isQiwiAccount).getValue();
                    break;
            }
        } else {
            // Without the parameter it tries the default method, then the RUB variant of the
            // account predicate, then any account method, then the first method. For an empty list
            // the selection stays null.
            selectedPayment = Utils.findFirst(paymentMethods,
                    ELMEVIKPaymentMethod::isDefaultPayment).getValue();
            if (selectedPayment == null) {
                selectedPayment = Utils.findFirst(paymentMethods,
                        method -> isQiwiRubAccount(method)).getValue();
            }
            if (selectedPayment == null) {
                selectedPayment = Utils.findFirst(paymentMethods,
                        ELMEVIKPaymentMethod::isQiwiAccount).getValue();
            }
            if (selectedPayment == null && paymentMethods.size() > 0) {
                selectedPayment = paymentMethods.get(0);
            }
        }
        // The list is reordered before the selected index is looked up again, so the index matches
        // the new order.
        Utils.rotateRange(paymentMethods, paymentMethods.indexOf(selectedPayment), 0);
        ((TermsFooterField) state.getField())
                .setPaymentMethods(paymentMethods)
                .setFeeIncluded(false)
                .setSelectedIndex(paymentMethods.indexOf(selectedPayment));
        scheduleRefresh();
        updateCommission();
        // Limits are requested only after everything is loaded and a sum exists.
        if (isAllLoaded() && state.getField().getSum() != null) {
            updateLimitInfo(true);
        }
    }

    /**
     * Does nothing until both the methods and the terms are present.
     */
    private void updateCommission() {
        if (state == null || ((TermsFooterField) state.getField()).getPaymentMethods() == null
                || state.getField().getTerms() == null) {
            return;
        }
        CommissionEvaluator calculator = new CommissionEvaluator(state.getField(), cardNumber, linkedCardId, commissionCalculator);
        CommissionResult commissionResult = calculator.resolve();
        // LOCAL pushes a ready commission, COMPLEX asks the server, and CLOSE pushes an empty
        // result that clears the commission. Any other type throws.
        switch (commissionResult.getType()) {
            case LOCAL:
                paymentResults.onNext(new LocalPaymentResult(commissionResult.getCommission()));
                break;
            case COMPLEX:
                requestComplexCommission(state.getField().getSum());
                break;
            case CLOSE:
                paymentResults.onNext(new EmptyPaymentResult());
                break;
            default:
                throw new RuntimeException("Commission type undefined");
        }
        scheduleRefresh();
    }

    private void requestComplexCommission(Money2 sum) {
        // A missing or zero sum skips the server. compareTo treats 0.00 as zero, which equals
        // would not. A sum whose amount is null still goes through.
        if (sum == null || sum.getSum() != null && BigDecimal.ZERO.compareTo(sum.getSum()) == 0) {
            return;
        }
        // Marks the footer as waiting for the server; applyPayment clears this mark when a result
        // or error arrives.
        state.getField().setFeeDeducted(true);
        paymentResults.onNext(new ServerPaymentResult(sum));
    }

    @Override
    protected Observable<ElmevikAware> requestAware(final IdentifiedEvent delegateEvent) {
        // Stores the rate before the superclass request so the next onBeforeRender can use it.
        return getCachedExchangeRate()
                .doOnNext(rate -> setExchangeRate(rate))
                .flatMap(rate -> delegateRequestAware(delegateEvent, rate));
    }

    private void setExchangeRate(ExchangeRate rate) {
        this.exchangeRate = rate;
    }

    private Observable delegateRequestAware(IdentifiedEvent delegateEvent, ExchangeRate rate) {
        return super.requestAware(delegateEvent);
    }

    private static void ignoreError(Throwable throwable) {
    }

    private void sendLimitDto(LimitInfoContainerDto dto) {
        getEventSubject().onNext(new LimitsEvent(dto));
    }

    private void sendAnalyticError(Throwable error) {
        // Reports limit analytic errors as ErrorEvent2 with its second argument set to false.
        resultSubject.onNext(new ErrorEvent2(error, false));
    }

    private static boolean isTermsDelegate(ScreenDelegate delegate) {
        return delegate instanceof TermsDelegate;
    }

    private static void applyTermsToDelegate(Terms terms, Iterator iterator, ScreenDelegate delegate) {
        ((TermsDelegate) delegate).onTermsLoaded(terms);
    }

    private void updateCommentSwitch(Utils.IndexedValue<FieldGroup2> input) {
        // Text "1" means the switch is on.
        commentSwitchEnabled = "1".equals(input.getValue().getField().getText());
    }

    private static void addSourceExtra(Payment payment, Iterator iterator, FieldGroup2 input) {
        payment.addExtra(input.getName(), input.getField().getPredicateValue());
    }

    private static boolean isExtraDelegate(ScreenDelegate delegate) {
        return delegate instanceof FieldValuesDelegate;
    }

    /**
     * Adds every value reported by each FieldValuesDelegate as a payment extra.
     */
    private static void addDelegateExtras(Payment payment, Iterator iterator, ScreenDelegate delegate) {
        HashMap<String, String> extraFields = ((FieldValuesDelegate) delegate).getFieldValues();
        if (extraFields.size() > 0) {
            for (Map.Entry<String, String> entry : extraFields.entrySet()) {
                payment.addExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    private static boolean isTermsDelegateCheck(ScreenDelegate delegate) {
        return delegate instanceof TermsDelegate;
    }

    private static void setTermsOnDelegate(Terms terms, Iterator iterator, ScreenDelegate delegate) {
        ((TermsDelegate) delegate).publishTerms(terms);
    }

    private static boolean isQiwiRubAccount(ELMEVIKPaymentMethod method) {
        return method.isQiwiAccount() && "RUB".equals(method.getCurrency().getCurrencyCode());
    }

    private static boolean isBankCardMethod(ELMEVIKPaymentMethod method1) {
        // Compares the enum constant name as text.
        return method1.getPaymentMethodType().name().equals("BANK_CARD");
    }

    public FieldGroup2 getAccountSource() {
        return findFieldByName("account");
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Observable<Boolean> getStatusUpdatedSubject() {
        return limitWarningModel.getStatusUpdatedSubject();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * A deferred commission source: getResult runs only when the throttled chain reaches it.
     */
    public abstract static class PaymentResultSource {
        abstract Observable<Commission> getResult();
    }

    /**
     * Emitted by submitPayment. commissionEnabled starts true and is never changed in this
     * presenter.
     */
    public static class PaymentRequest extends ViewEvent {
        private Money2 commissionAmount;
        private Money2 totalAmount;
        private boolean commissionEnabled = true;
        private boolean repeating = false;
        private Payment payment;
        private long providerId;
        private PaymentMethod2 paymentMethodSource;
        private RepeatPayment repeatPayment;

        public PaymentRequest(Payment payment, long providerId, PaymentMethod2 paymentMethodSource) {
            this.payment = payment;
            this.providerId = providerId;
            this.paymentMethodSource = paymentMethodSource;
        }

        public Money2 getCommissionAmount() {
            return commissionAmount;
        }

        public Money2 getTotalAmount() {
            return totalAmount;
        }

        public Payment getPayment() {
            return payment;
        }

        public PaymentMethod2 getPaymentMethodSource() {
            return paymentMethodSource;
        }

        public long getProviderId() {
            return providerId;
        }

        public RepeatPayment getRepeatPayment() {
            return repeatPayment;
        }

        public boolean isCommissionEnabled() {
            return commissionEnabled;
        }

        public boolean isRepeating() {
            return repeating;
        }

        public void setCommissionAmount(Money2 commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public void setTotalAmount(Money2 totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setCommissionEnabled(boolean commissionEnabled) {
            this.commissionEnabled = commissionEnabled;
        }

        public void setRepeating(boolean repeating) {
            this.repeating = repeating;
        }

        public void setRepeatPayment(RepeatPayment repeatPayment) {
            this.repeatPayment = repeatPayment;
        }
    }

    /**
     * Inner class so it can read the presenter's state. The amount is fixed at creation, but the
     * selected method and the account value are read when getResult runs.
     */
    public class ServerPaymentResult extends PaymentResultSource {
        private Money2 amount;

        public ServerPaymentResult(Money2 amount) {
            this.amount = amount;
        }

        @Override
        Observable<Commission> getResult() {
            ElmevikCommonApi commonApi = elmevikClient.getApi();
            return commonApi.getCommission(getPredicateFieldValue(),
                    amount,
                    createPaymentSource(((TermsFooterField) state.getField())
                            .getPaymentMethods().get(state.getField().getSelectedIndex())),
                    getRequestedId())
                    .retryWhen(new RetryWithDelay(3, 5000, ServerErrorChecker::isServerError))
                    .cast(Commission.class);
        }
    }

    /**
     * Wraps a commission computed without a server request.
     */
    public static class LocalPaymentResult extends PaymentResultSource {
        private Commission commission;

        public LocalPaymentResult(Commission commission) {
            this.commission = commission;
        }

        @Override
        Observable<Commission> getResult() {
            return Observable.just(commission);
        }
    }

    /**
     * Emits a null commission, so applyPayment clears the shown fee.
     */
    public static class EmptyPaymentResult extends PaymentResultSource {
        @Override
        Observable<Commission> getResult() {
            return Observable.just(null);
        }
    }
}
