/*
 * Extends a form-fields provider with a terms field whose TermsData holds provider terms, payment
 * sources, amount and commission, and turns user input events into commission requests and a
 * pending payment event. Terms arrive through putTermsProvider or notifyChanged and pass through
 * applyTerms into updateTerms, which loads payment sources when the terms id changes and stores
 * limits and terms on the field. Amount, source, card-data and account changes all end in
 * recalculateCommission. That method either sets a commission computed locally or pushes the
 * amount into amountSubject. The subject is debounced and switched to the latest server commission
 * request, whose result or failure reaches applyCommission.
 */
package ru.mw.sinaprender;

import android.accounts.Account;
import android.text.TextUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.mw.authentication.utils.AccountUtils;
import ru.mw.moneyutils.Money;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.UserBalances;
import ru.mw.payment.Commission;
import ru.mw.payment.methods.CardPaymentMethod;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.methods.UnlinkedCardPaymentMethod;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.payment.AccountPaymentSource;
import ru.mw.jalvanex.payment.CardData;
import ru.mw.jalvanex.payment.CardExpirationDate;
import ru.mw.jalvanex.payment.NewLinkedCardPaymentSource;
import ru.mw.jalvanex.payment.OldLinkedCardPaymentSource;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.jalvanex.payment.UnlinkedCardPaymentSource;
import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.Ref;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.entity.termssources.TermsData;
import ru.mw.sinaprender.hack.bydefault.NotBlockingError;
import ru.mw.sinaprender.hack.bydefault.OnPayingAnalyticsEvent;
import ru.mw.sinaprender.model.delegates.FieldsProviderTermsDelegate;
import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;
import ru.mw.sinaprender.model.events.userinput.AmountChanged;
import ru.mw.sinaprender.model.events.userinput.CurrencyChanged;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.model.events.userinput.LinkedCardDataChanged;
import ru.mw.sinaprender.model.events.userinput.Pay;
import ru.mw.sinaprender.model.events.userinput.ProviderDataUpdated;
import ru.mw.sinaprender.model.events.userinput.SelectSource;
import ru.mw.sinaprender.model.events.userinput.UnlinkedCardDataChanged;
import ru.mw.sinaprender.ui.terms.TermsField;
import ru.mw.utils.AppContext;
import ru.mw.utils.PhoneNumbersAdapter;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class FieldsWithTermsProvider extends FieldsProvider {

    /**
     * Shared by almost every method here; created in beforeRender with a fresh id, and handleInput
     * ignores events while it is still null.
     */
    TermsField termsField;

    /**
     * Set when the cached exchange rate emits in loadProviderData, and passed into the TermsData
     * built in beforeRender.
     */
    ExchangeRate exchangeRate;

    /**
     * Linked-card code from LinkedCardDataChanged; checked by isValidCode and sent in
     * NewLinkedCardPaymentSource.
     */
    private String linkedCardData = "";
    private String unlinkedCardNumber = "";
    /**
     * Validity flag from UnlinkedCardDataChanged, passed unchanged into UnlinkedCardPaymentSource.
     */
    private Boolean unlinkedCardFlag = false;
    private String unlinkedCardHolder = "";
    /**
     * Currency used to build a zero amount when AmountChanged carries no money; it follows the
     * selected payment method or CurrencyChanged.
     */
    private String currencyCode = "RUB";
    private CardExpirationDate unlinkedCardExpiration = null;
    /**
     * String forms of the methods from the latest fetchSources call; priorityOf checks it for the
     * presence of "account_643".
     */
    private ArrayList<String> methodNames = new ArrayList<>();
    /**
     * Each value asks for a server commission for that amount; a null value asks for the
     * commission to be cleared.
     */
    private PublishSubject<Money> amountSubject = PublishSubject.create();
    /**
     * Created once by drainRefData and reused, so the exchange rate is requested at most once per
     * instance.
     */
    private Observable<ExchangeRate> rateObservable;

    /**
     * The commission pipeline is subscribed once here and kept in subscriptions, so it listens to
     * amountSubject for the provider's lifetime.
     */
    public FieldsWithTermsProvider(PublishSubject<FieldsProviderInputEvent> eventSubject, Account account) {
        super(eventSubject, account);
        subscriptions.add(processPendingRef().subscribe(createCommissionSubscriber()));
    }

    private Subscriber<Commission> createCommissionSubscriber() {
        return new Subscriber<Commission>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a ELMEVIK error classified as NO_AUTH_ERROR ends the event stream. Every
                // other failure becomes a NotBlockingError, and the pipeline keeps running.
                if (e instanceof ElmevikInterceptedException && ((ElmevikInterceptedException) e).hasError() && AccountUtils.getErrorType(((ElmevikInterceptedException) e).getError()) == AccountUtils.ErrorType.NO_AUTH_ERROR) {
                    eventSubject.onError(e);
                } else {
                    // After onError this chain is finished, so a new pipeline is subscribed to
                    // amountSubject; it sees only amounts emitted from now on, because a
                    // PublishSubject does not replay. applyCommission(null) then clears the shown
                    // commission.
                    eventSubject.onNext(new NotBlockingError(e));
                    // restart mechanism
                    subscriptions.add(processPendingRef().subscribe(createCommissionSubscriber()));

                    applyCommission(null);
                }
            }

            @Override
            public void onNext(Commission commission) {
                onCommission(commission);
            }

            // Called for every commission the pipeline emits, including null from a cleared
            // amount.
            public void onCommission(Commission commission) {
                applyCommission(commission);
            }
        };
    }

    /**
     * Amounts pass only after 500 ms with no newer value, on ioScheduler. Each one becomes an
     * inner commission request, and switchOnNext drops a pending request once a newer amount
     * arrives. Example: 10 then 100 typed within 500 ms gives one request for 100; if 200 follows
     * while that request is pending, only 200's result is applied.
     */
    private Observable<Commission> processPendingRef() {
        return Observable.switchOnNext(amountSubject.debounce(500, TimeUnit.MILLISECONDS, ioScheduler).flatMap(money -> {
            // A null amount maps to a single null commission, which applyCommission stores as no
            // commission.
            if (money == null)
                return Observable.<Observable<Commission>>just(Observable.<Commission>just(null));
            // Casts the selected method to ELMEVIKPaymentMethod, so that method must be one here.
            // The request is retried up to 3 times with a 5000 delay, only for IOException.
            return Observable.just(api.getCommission(getAccountPhone(), money, createPaymentSource((ELMEVIKPaymentMethod) ((TermsData) termsField.getData()).getPaymentMethods().get(((TermsData) termsField.getData()).getSelectedIndex())), requestedId).retryWhen(new RetryWithDelay(3, 5000, t -> t instanceof IOException))).map(observable ->
                    observable.map(complexCommission -> (Commission) complexCommission));
        })).subscribeOn(computeScheduler).observeOn(ioScheduler);
    }

    /**
     * recalculateCommission sets required to true before it emits an amount; this sets it back to
     * false once a result or failure arrives.
     */
    private void applyCommission(Commission commission) {
        termsField.getData().setRequired(false);
        termsField.getData().setCommission(commission);
        scheduleUpdate();
    }

    @Override
    protected void beforeRender() {
        // Built with no terms, so onUpdateStart keeps the field out of fields until terms are
        // applied.
        TermsData termsData = new TermsData(null, null, true, false, false, null, null, 0, null, exchangeRate);
        termsField = new TermsField(termsData);
        termsField.getData().setEditable(true);
        termsField.setActive(true);
        termsField.setId(nextId());
    }

    @Override
    protected Observable<ElmevikAware> loadProviderData(ProviderDataUpdated event) {
        return drainRefData().doOnNext(new Action1<ExchangeRate>() {
            @Override
            public void call(ExchangeRate ref) {
                exchangeRate = ref;
            }
        }).flatMap(new Func1<ExchangeRate, Observable<ElmevikAware>>() {
            @Override
            public Observable<ElmevikAware> call(ExchangeRate ref) {
                return FieldsWithTermsProvider.super.loadProviderData(event);
            }
        });
    }

    /**
     * cache() makes the first subscriber start the request and replays its result, or its error,
     * to every later caller.
     */
    private Observable<ExchangeRate> drainRefData() {
        if (rateObservable == null) {
            rateObservable = api.getExchangeRate().cache();
        }
        return rateObservable;
    }

    @Override
    protected void resetState() {
        // The card fields become null here rather than the empty strings they start with;
        // TextUtils.isEmpty treats both the same in the validity checks.
        super.resetState();
        currencyCode = "RUB";
        linkedCardData = null;
        unlinkedCardNumber = null;
        unlinkedCardHolder = null;
        unlinkedCardExpiration = null;
    }

    @Override
    public void notifyChanged() {
        if (termsField.getData() == null || termsField.getData().getTerms() == null) {
            super.notifyChanged();
            return;
        }

        Utils.forEachMatching(termsProviders.values(), new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return true;
            }
        }, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                TermsProvider termsProvider = (TermsProvider) o;
                // && binds tighter than ||, so this reads (Ref with a non-null value, or matched
                // Condition), and in either case the terms must be non-null.
                if ((termsProvider instanceof Ref && ((Ref) termsProvider).getValue() != null || (termsProvider instanceof Condition && ((Condition) termsProvider).isMatched())) && termsProvider.getTerms() != null) {
                    applyTerms(termsProvider.getTerms());
                }
            }
        });

        super.notifyChanged();
    }

    @Override
    protected void onUpdateStart() {
        fields.remove(termsField);
        if (termsField != null && termsField.getData().getTerms() != null) {
            fields.add(termsField);
        }
        super.onUpdateStart();
    }

    @Override
    protected void putTermsProvider(TermsProvider termsProvider, Terms terms) {
        // Every stored provider also has its terms applied at once.
        super.putTermsProvider(termsProvider, terms);
        applyTerms(terms);
    }

    /**
     * Delegates get onTermsReceived on every call, even for null or unchanged terms; only terms
     * differing from the stored ones, by equals, go on to updateTerms.
     */
    private void applyTerms(final Terms terms) {
        if (terms != null) {
            Utils.log("Terms: ", terms.toString());
        }

        Utils.forEachMatching(delegates, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return o instanceof FieldsProviderTermsDelegate;
            }
        }, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                FieldsProviderTermsDelegate fieldsProviderTermsDelegate = ((FieldsProviderTermsDelegate) o);
                fieldsProviderTermsDelegate.onTermsReceived(terms);
            }
        });

        if (termsField.getData() == null) {
            return;
        }

        if (termsField.getData() != null && termsField.getData().getTerms() != null && termsField.getData().getTerms().equals(terms)) {
            return;
        } else {
            updateTerms(terms);
        }
    }

    /**
     * Delegates get onTermsChanged first. The terms are stored last, so the id checks below
     * compare the new id with the previous terms.
     */
    private void updateTerms(final Terms terms) {
        if (terms == null) {
            return;
        }
        if (termsField == null || termsField.getData() == null) {
            return;
        }

        Utils.forEachMatching(delegates, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return o instanceof FieldsProviderTermsDelegate;
            }
        }, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                FieldsProviderTermsDelegate fieldsProviderTermsDelegate = ((FieldsProviderTermsDelegate) o);
                fieldsProviderTermsDelegate.onTermsChanged(terms);
            }
        });

        // Sources reload when none are loaded yet or the terms id changed, so repeating the same
        // terms does not refetch them.
        if (((TermsData) termsField.getData()).getPaymentMethods() == null || (termsField.getData() != null && termsField.getData().getTerms() != null && !terms.getId().equals(termsField.getData().getTerms().getId()))) {
            loadTermsSources(terms.getId());
        }

        // Limits are replaced when no default input type is set yet or the terms id changed.
        if (((TermsData) termsField.getData()).defaultInputType() == null || (termsField.getData() != null && termsField.getData().getTerms() != null && !terms.getId().equals(termsField.getData().getTerms().getId()))) {
            ((TermsData) termsField.getData()).setLimits(terms.getLimits());
        }

        termsField.getData().setTerms(terms);
        scheduleUpdate();
    }

    /**
     * setEnabled2(true) is set while sources load and cleared on success in onSources or on
     * failure in doOnError.
     */
    private void loadTermsSources(final long id) {
        termsField.getData().setEnabled2(true);
        scheduleUpdate();

        // Retried up to 3 times with a 5000 delay, only for IOException; a load that still fails
        // clears the loading flag, reports a NotBlockingError and the sources stay as they were.
        Subscription subscription = api.getTermsSources("" + id).retryWhen(new RetryWithDelay(3, 5000, new RetryWithDelay.Validator() {
            @Override
            public boolean shouldRetry(Throwable th) {
                return th instanceof IOException;
            }
        })).subscribeOn(computeScheduler).observeOn(ioScheduler).doOnError(th -> {
            termsField.getData().setEnabled2(false);
            scheduleUpdate();
            eventSubject.onNext(new NotBlockingError(th));
        }).onErrorResumeNext(Observable.empty()).subscribe(new Subscriber<TermsSources>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getEventObserver().onError(e);
            }

            @Override
            public void onNext(TermsSources termsSources) {
                onSources(termsSources);
            }

            public void onSources(TermsSources termsSources) {
                ((TermsData) termsField.getData()).setPaymentMethods(fetchSources(termsSources)).setEnabled2(false).setSelectedIndex(0);
                scheduleUpdate();
                // New sources can change the selected method, so the commission is computed again.
                recalculateCommission();
            }
        });

        subscriptions.add(subscription);
    }


    @Override
    public void handleInput(FieldsProviderInputEvent event) {
        // The base class handles the event first; the branches below only add terms and commission
        // handling.
        super.handleInput(event);

        if (termsField == null) {
            return;
        }

        if (event instanceof AmountChanged) {
            Money money = ((AmountChanged) event).getMoney();

            if (money == null) {
                // A cleared amount becomes zero in the current currency, which
                // recalculateCommission treats as no amount.
                money = new Money(Currency.getInstance(currencyCode), new BigDecimal(0));
            }

            // Before terms are known, the amount is not stored at all.
            if (termsField.getData() == null || termsField.getData().getTerms() == null) {
                return;
            }

            // An unchanged amount stops here, so repeated events do not start repeated commission
            // requests.
            if (money.equals(termsField.getData().getMoney())) {
                return;
            } else {
                termsField.getData().setMoney(money);
                recalculateCommission();
            }

        } else if (event instanceof SelectSource) {
            int newIndex = ((SelectSource) event).getSourceIndex();
            // An index past the end falls back to 0; for example, with 3 methods, index 5 selects
            // method 0.
            if (((TermsData) termsField.getData()).getPaymentMethods().size() - 1 < newIndex) {
                newIndex = 0;
            }
            // the chosen source is moved to the second position of the list
            if (newIndex > 1) {
                // For example, [A, B, C, D] with index 3 becomes [A, D, B, C] and index 1 is
                // selected; indexes 0 and 1 keep their place.
                PaymentMethod selectedMethod = ((TermsData) termsField.getData()).getPaymentMethods().get(newIndex);
                ((TermsData) termsField.getData()).getPaymentMethods().remove(selectedMethod);
                ((TermsData) termsField.getData()).getPaymentMethods().add(1, selectedMethod);
                newIndex = 1;
            }

            // The selected method's currency becomes the fallback currency for an empty amount.
            currencyCode = ((TermsData) termsField.getData()).getPaymentMethods().get(newIndex).getCurrency().getCurrencyCode();
            ((TermsData) termsField.getData()).setPaymentMethods(((TermsData) termsField.getData()).getPaymentMethods()).setSelectedIndex(newIndex);
            scheduleUpdate();
            recalculateCommission();
        } else if (event instanceof CurrencyChanged) {
            // Only stores the code; no commission request is made for this event.
            currencyCode = ((CurrencyChanged) event).getCurrency();
        } else if (event instanceof UnlinkedCardDataChanged) {
            unlinkedCardNumber = ((UnlinkedCardDataChanged) event).getCardholder();
            unlinkedCardHolder = ((UnlinkedCardDataChanged) event).getCardNumber();
            unlinkedCardExpiration = ((UnlinkedCardDataChanged) event).getExpirationDate();
            // New card data changes both the validity check and the payment source, so the
            // commission is recomputed.
            unlinkedCardFlag = ((UnlinkedCardDataChanged) event).isValid();
            recalculateCommission();
        } else if (event instanceof LinkedCardDataChanged) {
            linkedCardData = ((LinkedCardDataChanged) event).getCardData();
            recalculateCommission();
        } else if (event instanceof Pay) {
            pay();
        }
    }

    private void pay() {
        // If validation fails, only an update is scheduled and no payment event is sent.
        if (!validateFields()) {
            scheduleUpdate();
            return;
        }
        // The payment id is the current epoch time in milliseconds as a decimal string.
        String paymentId = String.valueOf(System.currentTimeMillis());

        Payment pay = new Payment();
        Utils.forEachMatching(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                Field field = (Field) o;
                // Collects active fields with data, leaving out the terms field and any field
                // whose data is auto-focus; the ! applies to both tests.
                return field.getData() != null && field.isActive() && !(field.getData() instanceof TermsData || field.getData().isAutoFocus());
            }
        }, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                Field field = (Field) o;
                pay.addExtra(field.getName(), field.getData().getPredicateValue());
            }
        });

        pay.setSum(new ElmevikSum(termsField.getData().getMoney().getCurrency(), termsField.getData().getMoney().getSum()));
        pay.setProviderId(termsField.getData().getTerms().getId());
        // The selected method must be an ELMEVIKPaymentMethod for this cast; its source is built
        // from the card state held here.
        pay.setPaymentMethod(createPaymentSource((ELMEVIKPaymentMethod) ((TermsData) termsField.getData()).getPaymentMethods().get(termsField.getData().getSelectedIndex())));
        pay.setGeneratedPaymentId(paymentId);

        // The same Payment travels in PendingPay with the provider id and selected method for the
        // listeners on eventSubject; an analytics event with the amount follows.
        PendingPay pendingPay = new PendingPay(pay, termsField.getData().getTerms().getId(), ((TermsData) termsField.getData()).getPaymentMethods().get(termsField.getData().getSelectedIndex()));
        eventSubject.onNext(pendingPay);

        eventSubject.onNext(new OnPayingAnalyticsEvent(termsField.getData().getMoney()));

    }

    /**
     * Event carrying a ready payment, the terms id it targets and the method chosen to pay.
     */
    public static class PendingPay extends FieldProviderEvent {
        private Payment payment;
        private long providerId;
        private PaymentMethod paymentMethod;

        public PendingPay(Payment payment, long providerId, PaymentMethod paymentMethod) {
            this.payment = payment;
            this.providerId = providerId;
            this.paymentMethod = paymentMethod;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public long getProviderId() {
            return providerId;
        }

        public Payment getPayment() {
            return payment;
        }
    }


    @Override
    protected void handleFieldUpdated(FieldUpdated event) {
        super.handleFieldUpdated(event);
        // The account field supplies the phone sent with commission requests, so changing it needs
        // a new commission.
        if (event.getKey().equals("account")) {
            recalculateCommission();
        }
    }

    private void emitAmount(Money money) {
        amountSubject.onNext(money);
    }


    /**
     * Returns at once until both sources and terms exist. A missing or zero amount cancels pending
     * requests and shows the flat terms commission, or none for complex commissions. Unlinked and
     * new linked cards then add a card-data check; an ELMEVIK method with a local commission, or
     * non-complex terms, sets the commission and returns without a server request. Otherwise the
     * amount is sent to the server pipeline only when every check passed.
     */
    private void recalculateCommission() {
        if (((TermsData) termsField.getData()).getPaymentMethods() == null || termsField.getData().getTerms() == null) {
            return;
        }
        Commission termsCommission = TermsData.convertCommission(termsField.getData().getTerms().getCommission());
        boolean isEverythingValid = true;

        BigDecimal money = termsField.getData().getMoney() == null ? null : termsField.getData().getMoney().getSum();

        // The sum is compared by value, so 0 and 0.00 both count as zero here.
        if (termsField.getData().getMoney() == null || money == null || money.compareTo(BigDecimal.ZERO) == 0) {
            emitAmount(null);
            termsField.getData().setCommission(termsField.getData().getTerms().isComplexCommission() ? null : termsCommission);
            isEverythingValid = false;
        }

        PaymentMethod paymentMethod = ((TermsData) termsField.getData()).getPaymentMethods().get(termsField.getData().getSelectedIndex());

        // Raw types are compared case-sensitively here, while createPaymentSource lowercases them.
        if (paymentMethod instanceof UnlinkedCardPaymentMethod || (paymentMethod instanceof ELMEVIKPaymentMethod && ((ELMEVIKPaymentMethod) paymentMethod).getRawType().equals("UnlinkedCard"))) {
            isEverythingValid &= !TextUtils.isEmpty(unlinkedCardHolder);
        } else if (paymentMethod instanceof CardPaymentMethod || (paymentMethod instanceof ELMEVIKPaymentMethod && ((ELMEVIKPaymentMethod) paymentMethod).getRawType().equals("NewLinkedCard"))) {
            isEverythingValid &= isValidCode(linkedCardData);
        } else if (paymentMethod instanceof ELMEVIKPaymentMethod && ((ELMEVIKPaymentMethod) paymentMethod).getCommission(termsCommission, money) != null) {
            // When the amount was zero, this replaces the commission set above and returns.
            termsField.getData().setCommission(((ELMEVIKPaymentMethod) paymentMethod).getCommission(termsCommission, money));
            scheduleUpdate();
            return;
        } else if (!termsField.getData().getTerms().isComplexCommission()) {
            termsField.getData().setCommission(TermsData.convertCommission(termsField.getData().getTerms().getCommission()));
            scheduleUpdate();
            return;
        }

        // Example: amount 100 with a NewLinkedCard method and linked data "123" passes, so
        // required is set and 100 is emitted; with "12" the commission is cleared and nothing is
        // requested.
        if (isEverythingValid) {
            termsField.getData().setRequired(true);
            emitAmount(termsField.getData().getMoney());
        } else {
            termsField.getData().setCommission(null);
        }
        scheduleUpdate();
    }


    /**
     * Takes the raw value of the account field, passed through PhoneNumbersAdapter.digitsOnly;
     * gives an empty string when there is no such field or value.
     */
    final String getAccountPhone() {
        String phone = "";

        Field field = buildDiff();
        if (field != null && field.getData() != null) {
            phone = field.getData().getRawValue();
        }

        if (!TextUtils.isEmpty(phone)) {
            phone = PhoneNumbersAdapter.digitsOnly(phone);
        }

        return phone;
    }

    /**
     * Returns one field named "account", taken from the set's iteration order, or null if there is
     * none.
     */
    public Field buildDiff() {
        Set<Field> fields = findFieldsByName("account");
        if (fields.size() > 0) {
            return (Field) fields.toArray()[0];
        }

        return null;
    }

    private PaymentSource createPaymentSource(ELMEVIKPaymentMethod elmevikPaymentMethod) {
        // Raw types match case-insensitively; "add_card" builds the same source as "unlinkedcard",
        // and unknown types get a plain PaymentSource carrying the raw type.
        switch (elmevikPaymentMethod.getRawType().toLowerCase()) {
            case "account":
                return new AccountPaymentSource(elmevikPaymentMethod.getAccountId());
            case "oldlinkedcard":
                return new OldLinkedCardPaymentSource(elmevikPaymentMethod.getCardLinkId());
            case "newlinkedcard":
                return new NewLinkedCardPaymentSource(elmevikPaymentMethod.getCardLinkId(), linkedCardData);
            case "unlinkedcard":
            case "add_card":
                return new UnlinkedCardPaymentSource(unlinkedCardFlag, new CardData(unlinkedCardHolder, null, unlinkedCardNumber, unlinkedCardExpiration));
            default:
                return new PaymentSource(elmevikPaymentMethod.getRawType());
        }
    }

    private ArrayList<PaymentMethod> fetchSources(TermsSources termsSources) {
        // methodNames is filled before sorting so that priorityOf sees the complete set of
        // methods.
        methodNames.clear();
        ArrayList<PaymentMethod> methods = termsSources.getSources(UserBalances.getInstance(AppContext.getApplication()), AppContext.getApplication().getPaymentCards(), AppContext.getApplication().getLinkedCards());
        for (PaymentMethod method : methods) {
            methodNames.add(method.toString());
        }
        // Ascending by priorityOf, so lower values come first; Collections.sort is stable, so
        // equal priorities keep their source order.
        Collections.sort(methods, new Comparator<PaymentMethod>() {
            @Override
            public int compare(PaymentMethod method, PaymentMethod other) {
                return priorityOf(method) - priorityOf(other);
            }
        });

        return methods;
    }


    /**
     * Read lazily from context settings by priorityOf.
     */
    private String preferredMethodId;
    private String fallbackMethodId;

    private int priorityOf(PaymentMethod method) {
        // Both ids are read again on each call while either is still null.
        if (preferredMethodId == null || fallbackMethodId == null) {
            fallbackMethodId = Utils.getFallbackPaymentMethod(getContext());
            preferredMethodId = Utils.getPreferredPaymentMethod(getContext());
        }
        int priority = method.getPriority();

        // Checks run in order and the first match wins: preferred 0, fallback 1, "account_398" on
        // a Kazakhstan account without "account_643" 2, any bank card 3, "add_card" 4, else the
        // method's own priority.
        if (!TextUtils.isEmpty(preferredMethodId) && method.toString().equals(preferredMethodId)) {
            return 0;
        }

        if (!TextUtils.isEmpty(fallbackMethodId) && method.toString().equals(fallbackMethodId)) {
            return 1;
        }

        if (Utils.isKazakhstanAccount(getAccount()) && method.toString().equals("account_398") && !methodNames.contains("account_643")) {
            return 2;
        }

        if (method.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
            return 3;
        }

        if ("add_card".equals(method.toString())) {
            return 4;
        }

        return priority;

    }

    private boolean isValidCode(String linkedCardData) {
        // Null, empty and shorter than 3 characters fail; "12" is invalid, "123" is valid.
        return !(TextUtils.isEmpty(linkedCardData) || linkedCardData.length() < 3);
    }
}
