/*
 * Acts as an actor-style model behind a card list: public request methods wrap their arguments in
 * event objects and pass them to tell, and onMessage routes each event type either to the
 * CardListInteractor or to a CardsApi call. Results reach subscribers through three
 * PublishSubjects of inner observables (details, history, PIN name), each wrapped by
 * ResilientStream together with the shared errorSubject, plus a BehaviorSubject for PIN request
 * status. Two BehaviorSubjects cache identification data, and combineAccounts joins them, so card
 * details appear only after both have a value. Every subscription made through addSubscription
 * goes into one CompositeSubscription, which dispose clears.
 */
package ru.mw.cards.list.model;

import android.text.TextUtils;

import balance.BalanceUpdateEvent;


import app.di2.Bindable;

import app.throwable.ThrowableFactory;

import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.detail.di.CardScope;
import ru.mw.cards.list.api.CardsApi;
import ru.mw.cards.list.api.dto.CardNameResponse;
import ru.mw.cards.list.api.dto.OperationIdRequest;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.api.dto.RetryResponse;
import ru.mw.cards.list.event.CardIdEvent;
import ru.mw.cards.list.event.ErrorEvent;
import ru.mw.cards.list.event.LabelValueEvent;
import ru.mw.cards.list.event.LoadLinkedCardsEvent;
import ru.mw.cards.list.event.LongValueEvent;
import ru.mw.cards.list.event.NumberFlagEvent;
import ru.mw.cards.list.event.RefreshEvent;
import ru.mw.cards.list.event.ToggleEvent;
import ru.mw.cards.list.event.ValueEvent;
import ru.mw.cards.list.event.ValueFlagEvent;
import ru.mw.cards.list.presenter.interactor.CardItemMapper;
import ru.mw.generic.SubscriptionHolder;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.api.status.pojo.BankStatus;
import ru.mw.identification.api.status.pojo.IdentificationStatus;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.UserBalances;
import ru.mw.jalvanex.acquiring.LinkedCards;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@CardScope
public class CardListModel extends Actor implements SubscriptionHolder<Subscription> {
	
    /**
     * Holds every subscription added through addSubscription, so dispose can release them
     * together.
     */
    private CompositeSubscription subscriptions;
    /**
     * Public, and the same stream that getPinDetails returns; built in the constructor from
     * pinSubject.
     */
    public Observable<CardLabel> pinDetails;
    /**
     * Latest status chosen by pickQiwi; it may hold null when no entry matched, and
     * combineAccounts emits nothing until it has a value.
     */
    private BehaviorSubject<IdentificationStatusModel> identification;
    /**
     * Latest IdentificationMap built by extractQiwi from the limits response; refresh re-emits it
     * instead of reloading.
     */
    private BehaviorSubject<IdentificationMap> qiwiAccount;
    /**
     * A BehaviorSubject, so a new subscriber to getPinState first receives the last PinStatus.
     */
    private BehaviorSubject<PinStatus> pinState;
    /**
     * Each emission is the inner observable for one details request; the stream built from it in
     * the constructor is what getDetails exposes.
     */
    private PublishSubject<Observable<CardItem>> detailsSubject;
    private PublishSubject<Observable<ru.mw.history.api.Money2>> historySubject;
    private PublishSubject<Observable<CardLabel>> pinSubject;
    private Observable<CardItem> details;
    private Observable<ru.mw.history.api.Money2> history;
    /**
     * Shared error channel for all three resilient streams and the error callbacks; clearErrors
     * also pushes null into it.
     */
    private PublishSubject<Throwable> errorSubject;
    /**
     * Last list seen by loadCards; loadCard searches it before calling the API.
     */
    private List<QvcCardEntry> cards = new ArrayList<>();
    private AuthSession session;
    private IdentificationApi identificationApi;
    private CardListInteractor repository;
    private CardsApi cardsApi;

    @Bindable
    public CardListModel(CardsApi cardsApi, CardListInteractor repository, IdentificationApi identificationApi, AuthSession session) {
        this.subscriptions = new CompositeSubscription();
        this.cardsApi = cardsApi;
        this.identificationApi = identificationApi;
        this.repository = repository;
        this.session = session;
        this.detailsSubject = PublishSubject.create();
        this.errorSubject = PublishSubject.create();
        this.historySubject = PublishSubject.create();
        this.pinSubject = PublishSubject.create();
        this.detailsSubject = PublishSubject.create();
        this.identification = BehaviorSubject.create();
        this.qiwiAccount = BehaviorSubject.create();
        this.pinState = BehaviorSubject.create();
        // Only the history stream gets a mapper and a fallback: amountValidator as mapper and an
        // ErrorEvent-based ThrowableFactory as fallback, while details and pinDetails are built
        // with neither.
        this.history = new ResilientStream<>(historySubject, errorSubject)
                .setMapper(amountValidator())
                .setFallback(new ThrowableFactory<RuntimeException>(ErrorEvent.class))
                .build();
        this.details = new ResilientStream<>(detailsSubject, errorSubject).build();
        this.pinDetails = new ResilientStream<>(pinSubject, errorSubject).build();
    }


    // Re-emits cached identification data so combined streams fire again, or loads it when absent.
    private void refresh() {
        if (qiwiAccount.hasValue()) {
            qiwiAccount.onNext(qiwiAccount.getValue());
        } else {
            // The limits response is reduced by extractQiwi to one IdentificationMap; failures go
            // to errorSubject.
            addSubscription(identificationApi.getLimits()
                    .observeOn(Schedulers.io())
                    .map(CardListModel::extractQiwi)
                    .subscribe(this::emitQiwiAccount, this::emitError));
        }

        if (identification.hasValue()) {
            identification.onNext(identification.getValue());
        } else {
            // Falls back to an empty string when the session has no account digits, so the request
            // is still sent.
            addSubscription(identificationApi.getIdentifications(Utils.firstNonNull(session.getAccountDigits(), ""))
                    .observeOn(Schedulers.io())
                    .subscribe(this::pickQiwi, this::emitIdentificationError));
        }

    }


    /**
     * The try/catch turns an exception thrown while building the request into an error observable,
     * so it travels down the history stream instead of escaping onMessage.
     */
    private Observable<ru.mw.history.api.Money2> loadHistory(Long bankId) {
        try {
            return cardsApi.getHistory(String.valueOf(bankId)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * With detail false a cached card is emitted at once; with detail true, or when no cached card
     * has the id, the API is called. Example: cards holds id 7, so loadCard(7L, false) emits it
     * immediately while loadCard(7L, true) calls getCard("7").
     */
    private Observable<QvcCardEntry> loadCard(Long cardId, boolean detail) {
        try {
            QvcCardEntry card = detail ? null : findCard(cardId, cards);
            return card != null ? Observable.just(card) : cardsApi.getCard(String.valueOf(cardId)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Each call sends a fresh OperationIdRequest stamped with the current milliseconds, and the
     * response is mapped to a CardLabel.
     */
    private Observable<CardLabel> loadPin(Long cardId) {
        try {
            return cardsApi.getPin(String.valueOf(cardId), new OperationIdRequest(System.currentTimeMillis()))
                    .subscribeOn(Schedulers.io())
                    .map(CardListModel::toCardLabel);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * combineLatest emits only once both subjects hold a value, and again whenever either emits,
     * which is why refresh re-emits cached values.
     */
    private Observable<IdentificationStatusModel> combineAccounts() {
        return Observable.combineLatest(
                identification,
                qiwiAccount,
                new Func2<IdentificationStatusModel, IdentificationMap, IdentificationStatusModel>() {
                    @Override
                    public IdentificationStatusModel call(IdentificationStatusModel status, IdentificationMap map) {
                        // The map from qiwiAccount is asked to select by the given status, and its
                        // getSelected result becomes the emitted model.
                        map.selectIdentification(status);
                        return map.getSelected();
                    }
                });
    }

    /**
     * Fails only when an amount exists but its sum is null, as with the placeholder from the
     * BalanceUpdateEvent branch; a null amount itself, which a null LongValueEvent produces,
     * passes through as just(null).
     */
    private static Observable checkAmount(ru.mw.history.api.Money2 amount) {
        return amount != null && amount.getAmount() == null
                ? Observable.error(new ErrorEvent())
                : Observable.just(amount);
    }

    /**
     * Wraps one ready CardItem as a single-value inner observable on detailsSubject.
     */
    private void emitDetails(IdentificationStatusModel s, Iterator iterator, QvcCardEntry entry) {
        detailsSubject.onNext(Observable.just(new CardItem(s, entry)));
    }

    /**
     * Replaces the cache, then emits a CardItem per entry using the current identification; if
     * identification has no value yet, only the cache changes.
     */
    private void setCards(List cardList) {
        this.cards = cardList;
        if (this.identification.hasValue()) {
            IdentificationStatusModel s = this.identification.getValue();
            Utils.forEachUnfiltered(cardList, (iterator, entry) -> {
                this.emitDetails(s, iterator, (QvcCardEntry) entry);
            });
        }
    }

    /**
     * A null response or an empty name gives a CardLabel holding null rather than an empty string.
     */
    private static CardLabel toCardLabel(CardNameResponse response) {
        String out = response != null && !TextUtils.isEmpty(response.getName())
                ? response.getName() : null;
        return new CardLabel(out);
    }

    /**
     * Scans every bank status; if several share the alias the last one wins, and with no match the
     * map is built with null statuses.
     */
    private static IdentificationMap extractQiwi(List<BankStatus> list) {
        ArrayList<IdentificationStatus> statuses = null;
        for (BankStatus s : list) {
            if (s.bankAlias.equals("QIWI")) {
                statuses = s.statuses;
            }
        }
        return new IdentificationMap(statuses, "QIWI");
    }

    /**
     * Emits null when no person has the alias, so identification then has a value, and that value
     * is null.
     */
    private void pickQiwi(List<IdentificationPerson> list) {
        IdentificationStatusModel qiwiAccount = null;
        for (IdentificationPerson p : list) {
            if (p.getBankAlias().equals("QIWI")) {
                qiwiAccount = new IdentificationStatusModel(p);
            }
        }
        identification.onNext(qiwiAccount);
    }

    
    /**
     * Linear search on the id of each entry's getQvx(); returns null for a null list, a null id or
     * no match.
     */
    public QvcCardEntry findCard(Long cardId, List<QvcCardEntry> cards) {
        if (cards != null && cardId != null) {
            Iterator i = cards.iterator();
            while (i.hasNext()) {
                QvcCardEntry e = (QvcCardEntry) i.next();
                if (cardId.equals(e.getQvx().getId())) {
                    return e;
                }
            }
        }
        return null;
    }
    
    /**
     * Handled as a chained else-if on instanceof, so each event runs at most one branch and any
     * event of an unlisted type is ignored.
     */
    @Override
    protected void onMessage(Object event) {
        if (event instanceof RefreshEvent) {
            RefreshEvent e = (RefreshEvent) event;
            // Refreshes cards, forcing when the event says so, then asks for linked-card history
            // as well.
            repository.requestRefresh(e.getForce());
            repository.requestLinkedCardsHistory();
        } else if (event instanceof ToggleEvent) {
            repository.requestRefresh(((ToggleEvent) event).getEnabled());
        } else if (event instanceof LoadLinkedCardsEvent) {
            repository.requestLinkedCardsHistory();
        } else if (event instanceof NumberFlagEvent) {
            NumberFlagEvent numberFlagEvent = (NumberFlagEvent) event;
            // refresh runs after the combined stream is pushed, so identification values emitted
            // or loaded afterwards reach its combineLatest; with both subjects empty no CardItem
            // appears until refresh's requests complete.
            detailsSubject.onNext(combineDetails(numberFlagEvent.getValue(), numberFlagEvent.getEnabled()));
            refresh();
        } else if (event instanceof LongValueEvent) {
            LongValueEvent longValueEvent = (LongValueEvent) event;
            // A null id pushes a null amount instead of calling the API; checkAmount lets it
            // through.
            if (longValueEvent.getValue() == null) {
                historySubject.onNext(Observable.just(null));
            } else {
                historySubject.onNext(loadHistory(longValueEvent.getValue()));
            }
        } else if (event instanceof BalanceUpdateEvent) {
            // Reads the cached balance in rubles; when present, its sum and numeric currency code
            // become the history amount.
            Money2 qiwiBalanceForCurrency = UserBalances.getInstance(AppHolder.getApplication())
                    .getQiwiBalanceForCurrency(Currency.getInstance("RUB"));
            if (qiwiBalanceForCurrency != null && qiwiBalanceForCurrency.getSum() != null) {
                ru.mw.history.api.Money2 amount = new ru.mw.history.api.Money2(qiwiBalanceForCurrency.getSum(), CurrencyUtils.getNumericCode(qiwiBalanceForCurrency.getCurrency()));
                historySubject.onNext(Observable.just(amount));
            } else {
                // Without a balance a Money2 with a null sum and code 643 is pushed, which
                // checkAmount turns into an ErrorEvent error.
                historySubject.onNext(Observable.just(new ru.mw.history.api.Money2(null, Integer.valueOf(643))));
            }
        } else if (event instanceof ValueFlagEvent) {
            ValueFlagEvent l = (ValueFlagEvent) event;
            // When getEnabled is true, null is pushed instead of loading the PIN name.
            if (l.getEnabled()) {
                pinSubject.onNext(Observable.just(null));
            } else {
                pinSubject.onNext(loadPin(l.getValue()));
            }
        } else if (event instanceof CardIdEvent) {
            repository.requestLinkedCards(((CardIdEvent) event).getCardId());
        } else if (event instanceof LabelValueEvent) {
            LabelValueEvent requestPinEvent = (LabelValueEvent) event;
            // Before the call, a visible, successful status with no message is emitted; the
            // response then replaces it with a hidden one.
            pinState.onNext(new PinStatus(null, true, true, requestPinEvent.getLabel()));
            addSubscription(cardsApi.requestPin(String.valueOf(requestPinEvent.getValue()))
                    .subscribe(new Action1<RetryResponse>() {
                        @Override
                        public void call(RetryResponse retryResponse) {
                            // On failure with an hours limit, the plural resource is chosen and
                            // filled by that count, e.g. limit 3 gives getQuantityString(..., 3,
                            // 3); without a limit the response's error text is used.
                            if (retryResponse.isOk()) {
                                pinState.onNext(new PinStatus("В течение минуты вам придет SMS с новым PIN-кодом.", false, true, requestPinEvent.getLabel()));
                            } else {
                                Integer limit = retryResponse.getHoursLimit();
                                pinState.onNext(new PinStatus(limit == null ? retryResponse.getError() : AppHolder.getApplication().getResources().getQuantityString(R.plurals.card_pin_next_request_days_plurals, limit.intValue(), new Object[]{limit}), false, false, requestPinEvent.getLabel()));
                            }
                        }
                    }, this::onPinError));
        } else if (event instanceof ValueEvent) {
            // Asks the interactor to unblock using the event's value.
            repository.requestUnblock(((ValueEvent) event).getValue());
        }
    }
    
    @Override
    public void addSubscription(Subscription subscription) {
        this.subscriptions.add(subscription);
    }

    /**
     * value is unboxed, so it must be non-null; the result pairs the latest selected
     * identification with the card once both have produced.
     */
    private Observable<CardItem> combineDetails(Long cardId, Boolean value) {
        return Observable.combineLatest(combineAccounts(), loadCard(cardId, value.booleanValue()),
                new Func2<IdentificationStatusModel, QvcCardEntry, CardItem>() {
                    @Override
                    public CardItem call(IdentificationStatusModel identificationStatusModel, QvcCardEntry qvcCardEntry) {
                        return new CardItem(identificationStatusModel, qvcCardEntry);
                    }
                });
    }

    /**
     * This handler, emitError and emitIdentificationError all forward to the same errorSubject.
     */
    private void onPinError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    private void emitQiwiAccount(IdentificationMap map) {
        qiwiAccount.onNext(map);
    }

    private void emitError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    private void emitIdentificationError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    
    /**
     * Sends a forced RefreshEvent, which refreshes cards and then linked-card history.
     */
    public void requestCardsLoad() {
        tell(new RefreshEvent(true));
    }

    /**
     * Handled by the ValueFlagEvent branch of onMessage, which loads the PIN name for getValue
     * unless getEnabled is true.
     */
    public void requestPin(Long bankId) {
        tell(new ValueFlagEvent(bankId));
    }

    /**
     * Only requests linked-card history; no card refresh is asked for.
     */
    public void requestRefresh() {
        tell(new LoadLinkedCardsEvent());
    }

    /**
     * ToggleEvent(true) ends in repository.requestRefresh(true).
     */
    public void hideLoading() {
        tell(new ToggleEvent(true));
    }
    
    /**
     * Sent as a ValueEvent, so it ends in repository.requestUnblock(bankId).
     */
    public void requestLimit(Long bankId) {
        tell(new ValueEvent(bankId));
    }

    /**
     * Asks the interactor for the cards linked to this card id.
     */
    public void requestCardId(long cardId) {
        tell(new CardIdEvent(cardId));
    }

    public Observable<ru.mw.history.api.Money2> getHistory() {
        return history;
    }

    /**
     * A raw Func1 that casts its input to the history Money2, so any other input type fails with
     * ClassCastException.
     */
    public Func1 amountValidator() {
        return amount -> checkAmount((ru.mw.history.api.Money2) amount);
    }

    public Observable<CardListInteractor.BlockInfo> getCardInfo(String instanceName, String narrative, boolean force) {
        return repository.getBlockInfo(instanceName, narrative, force);
    }

    /**
     * Each list the interactor emits is cached via setCards before reaching the subscriber, so the
     * cache updates only while someone is subscribed.
     */
    public Observable<List<QvcCardEntry>> loadCards() {
        return repository.getCardsStream()
                .doOnNext(this::setCards);
    }

    public Observable<CardLabel> getPinDetails() {
        return pinDetails;
    }

    /**
     * Every call builds a new observable merging local errors with the interactor's errors; nulls
     * from clearErrors pass through too.
     */
    public Observable<Throwable> getErrors() {
        return errorSubject.asObservable().mergeWith(repository.getErrors());
    }

    public Observable<CardItem> getDetails() {
        return details;
    }

    public Observable<LinkedCards> getLinkedCards() {
        return repository.getLinkedCardsStream();
    }

    /**
     * clear unsubscribes and removes the held subscriptions but leaves the composite usable for
     * later adds.
     */
    @Override
    public void dispose() {
        subscriptions.clear();
    }

    public Observable<PinStatus> getPinState() {
        return pinState;
    }

    public Observable<CardListInteractor.BlockResult> getAccountInfo() {
        return repository.getUnblockStream();
    }

    public CardItemMapper getInteractor() {
        return repository.createInteractor();
    }

    
    /**
     * Sends LongValueEvent(null), which pushes a null history amount rather than loading cards.
     */
    public void refreshCards() {
        tell(new LongValueEvent(null));
    }

    /**
     * ValueFlagEvent(true) makes onMessage push null onto pinSubject instead of loading a PIN
     * name.
     */
    public void requestPinDetails() {
        tell(new ValueFlagEvent(true));
    }

    /**
     * Pushes null as an error signal, so subscribers to getErrors must accept null values.
     */
    public void clearErrors() {
        errorSubject.onNext(null);
    }

    /**
     * Starts the PIN request flow whose progress and result are published through getPinState.
     */
    public void requestPinChange(Long cardId, String cardLabel) {
        tell(new LabelValueEvent(cardId, cardLabel));
    }

    /**
     * Publishes the current cached balance, or the null-sum placeholder, on the history stream.
     */
    public void requestBalanceUpdate() {
        tell(new BalanceUpdateEvent());
    }


    /**
     * Replaces what getHistory returns from now on; subscribers already holding the old stream
     * keep it.
     */
    void setHistory(Observable<ru.mw.history.api.Money2> history) {
        this.history = history;
    }

    /**
     * b true always fetches the card from the API; false tries the cached list first.
     */
    public void requestCard(Long cardId, boolean b) {
        tell(new NumberFlagEvent(cardId, b));
    }

    /**
     * Despite the name, loads history for the id through loadHistory.
     */
    public void requestCardById(Long id) {
        tell(new LongValueEvent(id));
    }

    /**
     * Every field but requested is fixed at construction; success and cardLabel also feed the
     * analytics parameters.
     */
    public static class PinStatus implements AnalyticsParamsSource {
        private final boolean success;
        private final String cardLabel;
        private String message;
        private boolean visible;
        private boolean requested;

        public PinStatus(String message, boolean visible, boolean success, String cardLabel) {
            this.message = message;
            this.visible = visible;
            // Always starts false; only markRequested sets it, and nothing here resets it.
            this.requested = false;
            this.success = success;
            this.cardLabel = cardLabel;
        }

        @Override
        public Map<TrackingParam, String> getParams() {
            // An anonymous HashMap subclass filled in an initializer, so each call returns a fresh
            // map.
            return new HashMap<TrackingParam, String>() {
                {
                    // A null or empty label is replaced by an underscore in the activity name.
                    put(TrackingParam.ACTIVITY_CLASSNAME, new StringBuilder().append("Карта ").append(TextUtils.isEmpty(CardListModel.PinStatus.this.cardLabel)?"_":CardListModel.PinStatus.this.cardLabel).append(": получить PIN").toString());
                    put(TrackingParam.EVENT_ACTION, "Get");
                    put(TrackingParam.EVENT_CATEGORY, "PIN");
                    put(TrackingParam.EVENT_LABEL, CardListModel.PinStatus.this.isSuccess()?"Success":"Fail");
                }
            };
        }

        public String getMessage() {
            return message;
        }

        public void markRequested() {
            requested = true;
        }

        public boolean isRequested() {
            return requested;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isSuccess() {
            return success;
        }
    }

	/**
	 * Holds null when no name was returned, as toCardLabel produces for an empty or missing name.
	 */
	public static class CardLabel {
        private String value;

        public CardLabel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    
}
