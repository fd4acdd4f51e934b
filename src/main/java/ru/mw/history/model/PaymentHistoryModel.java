/*
 * Loads the payment history page by page and turns each page into the flat list of rows the screen
 * shows. Public update calls post messages to this actor, and onMessage routes them. A request
 * fetches a page and, for a new first-page query, the month totals. It then optionally resolves
 * one transaction to open, and posts the result back as an OnHistoryUpdate. That handler merges
 * the page into the list held by mDisplayList, caches unfiltered lists, and ignores results or
 * errors whose query no longer matches mCurrentHistoryQuery.
 */
package ru.mw.history.model;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import app.di2.Bindable;

import ru.mw.actor.Actor;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.generic.SubscriptionHolder;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.di.HistoryScope;
import ru.mw.history.model.cache.HistoryCache;
import ru.mw.history.model.entity.PaymentFilteredHistoryPOJO;
import ru.mw.history.model.entity.PaymentHistoryPOJO;
import ru.mw.history.presenter.PaymentHistoryPresenter;
import ru.mw.utils.Utils;

import app.history.item.DateHistoryItem;
import app.history.item.DiffItem;
import app.history.item.EndHistoryItem;
import app.history.item.FilterEndHistoryItem;
import app.history.item.FilteredTotalHistoryItem;
import app.history.item.LoadHistoryItem;
import app.history.item.SimpleHistoryItem;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@HistoryScope
public class PaymentHistoryModel extends Actor implements SubscriptionHolder<Subscription> {

    /**
     * Shared formatter for the month bounds sent to the totals request; every value it prints is
     * rendered as GMT+3 local time with that offset, whatever the device zone.
     */
    public static final DateFormat DATERANGE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    static {
        DATERANGE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+3"));
    }

    @Override
    protected void onMessage(Object msg) {
        // UpdateHistoryExtra must be tested before UpdateHistory because it is a subclass; in the
        // reverse order the extra fields would be dropped.
        if (msg instanceof UpdateHistoryExtra) {
            onUpdateHistoryExtra(((UpdateHistoryExtra)msg).mHistoryQuery,
                    ((UpdateHistoryExtra)msg).mForcedTxnId,
                    ((UpdateHistoryExtra)msg).mUUID);
            return;
        }

        if (msg instanceof UpdateHistory) {
            onUpdateRequested(((UpdateHistory)msg).mHistoryQuery);
            return;
        }

        if (msg instanceof OnHistoryUpdate) {
            onHistoryUpdate(((OnHistoryUpdate) msg).mQuery, ((OnHistoryUpdate) msg).mHistoryPOJO,
                    ((OnHistoryUpdate) msg).mPaymentFilteredHistoryPOJO,
                    ((OnHistoryUpdate) msg).mShowDetailsItem);
            return;
        }

        if (msg instanceof HistoryError) {
            onHistoryError(((HistoryError) msg).mQuery, ((HistoryError)msg).mError);
            return;
        }
    }

    public static class HistoryError {
        private Throwable mError;
        private HistoryFilter mQuery;

        public HistoryError(Throwable error, HistoryFilter query) {
            mError = error;
            mQuery = query;
        }

        public Throwable getError() {
            return mError;
        }

        public HistoryFilter getQuery() {
            return mQuery;
        }
    }

    /**
     * The rows for one query: date headers, transactions, totals, and a trailing load-more or end
     * marker. It also carries the query they belong to, an optional transaction to open, and a
     * loading flag used for the initial placeholder.
     */
    public static class History extends ArrayList<DiffItem> {
        boolean loading = false;
        private HistoryFilter query;
        private ShowDetailsItem mShowDetailsItem;

        public History(HistoryFilter query) {
            this.query = query;
        }

        public History(HistoryFilter query, @NonNull Collection<? extends DiffItem> c) {
            super(c);

            this.query = query;
        }

        public HistoryFilter getQuery() {
            return query;
        }

        public ShowDetailsItem getShowDetailsItem() {
            return mShowDetailsItem;
        }

        public History setShowDetailsItem(ShowDetailsItem showDetailsItem) {
            mShowDetailsItem = showDetailsItem;
            return this;
        }

        public boolean isLoading() {
            return loading;
        }

        public History setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }
    }

    /**
     * Internal message pairing one fetched page with its totals and, after enrichment, the
     * transaction to open.
     */
    private class OnHistoryUpdate {
        private HistoryFilter mQuery;
        private PaymentFilteredHistoryPOJO mPaymentFilteredHistoryPOJO;
        private PaymentHistoryPOJO mHistoryPOJO;
        private ShowDetailsItem mShowDetailsItem;

        public OnHistoryUpdate(HistoryFilter q, PaymentFilteredHistoryPOJO p, PaymentHistoryPOJO h) {
            mQuery = q;
            mPaymentFilteredHistoryPOJO = p;
            mHistoryPOJO = h;
        }

        public OnHistoryUpdate setShowDetailsItem(ShowDetailsItem showDetailsItem) {
            mShowDetailsItem = showDetailsItem;
            return this;
        }

        public SimpleHistoryItem getTransaction(String forcedTxnId) {
            // One-slot array so the lambda below can hand back the match; the result stays null
            // when the id is null, the page has no data or nothing matches.
            final SimpleHistoryItem[] founded = {null};
            if (forcedTxnId != null && mHistoryPOJO.getData() != null) {
                Utils.findFirstOrNull(mHistoryPOJO.getData(), (item) -> forcedTxnId.equals(item.getTxnId()), (match) -> {
                    founded[0] = (SimpleHistoryItem) match.getValue();
                });
            }
            return founded[0];
        }
    }

    /**
     * A transaction the screen is asked to open, tagged with the UUID the caller passed so the
     * request can be recognised later.
     */
    public static class ShowDetailsItem {
        SimpleHistoryItem mSimpleHistoryItem;
        UUID mUUID;
        /**
         * если shown = true тогда событие уже было отработанно.
         */
        boolean mIsShown;

        public ShowDetailsItem(SimpleHistoryItem simpleHistoryItem, UUID UUID) {
            mSimpleHistoryItem = simpleHistoryItem;
            mUUID = UUID;
            mIsShown = false;
        }

        public SimpleHistoryItem getSimpleHistoryItem() {
            return mSimpleHistoryItem;
        }

        public UUID getUUID() {
            return mUUID;
        }

        public boolean isShown() {
            return mIsShown;
        }

        public void setShown(boolean shown) {
            mIsShown = shown;
        }

        public void setSimpleHistoryItem(SimpleHistoryItem simpleHistoryItem) {
            mSimpleHistoryItem = simpleHistoryItem;
        }
    }

    private class UpdateHistory {
        HistoryFilter mHistoryQuery;

        public UpdateHistory(HistoryFilter historyQuery) {
            mHistoryQuery = historyQuery;
        }
    }

    /**
     * Update request that also asks to open a specific transaction once the page arrives.
     */
    private class UpdateHistoryExtra extends UpdateHistory {
        PaymentHistoryPresenter.AccountKey mForcedTxnId;
        UUID mUUID;

        public UpdateHistoryExtra(HistoryFilter historyQuery, PaymentHistoryPresenter.AccountKey forcedTxnId, UUID uuid) {
            super(historyQuery);
            mForcedTxnId = forcedTxnId;
            mUUID = uuid;
        }
    }

    /**
     * Фильтры истории транзакций, публикуется при каждом новом запросе.
     */
    private BehaviorSubject<HistoryFilter> mHistoryQueryViewModel = BehaviorSubject.create(new HistoryFilter());

    /**
     * текущий запрос
     */
    private HistoryFilter mCurrentHistoryQuery;

    /**
     * Ошибка текущего запроса, если не пуста,
     * повторный запрос с тем же фильтром выполняется заново.
     */
    private Throwable mQueryError;

    private HistoryApi mPaymentHistoryApi;
    /**
     * Starts as an empty list flagged as loading, so subscribers get a placeholder before any data
     * or cache arrives.
     */
    private BehaviorSubject<History> mDisplayList = BehaviorSubject.create(new History(new HistoryFilter()).setLoading(true));
    private PublishSubject<HistoryError> mErrors = PublishSubject.create();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private HistoryCache historyCache;
    private String mAccount;

    @Bindable
    public PaymentHistoryModel(HistoryApi paymentHistoryApi, HistoryCache historyCache, AuthSession accountStorage) {
        // Keeps only the digits of the account name, so a name like "+7 900 000-00-00" becomes
        // "79000000000".
        if (accountStorage.getAccount() != null) {
            mAccount = accountStorage.getAccount().name.replaceAll("[^\\d]", "");
        }
        this.historyCache = historyCache;
        this.mPaymentHistoryApi = paymentHistoryApi;
        // Publishing the cached list at once lets the screen show the last unfiltered history
        // before the network answers.
        if (historyCache.getHistory() != null) {
            mDisplayList.onNext(historyCache.getHistory());
        }
    }

    /**
     * Without a transaction key this behaves exactly like a plain update, and the UUID is ignored.
     */
    private void onUpdateHistoryExtra(HistoryFilter historyQuery,
                                      PaymentHistoryPresenter.AccountKey forcedTxnId,
                                      UUID uuid) {
        if (forcedTxnId != null) {
            onUpdateRequested(historyQuery, forcedTxnId, uuid);
        } else {
            onUpdateRequested(historyQuery);
        }
    }

    private void onUpdateRequested(HistoryFilter historyQuery) {
        onUpdateRequested(historyQuery, null, null);
    }

    private void onUpdateRequested(HistoryFilter historyQuery,
                                   PaymentHistoryPresenter.AccountKey preferedTxnId,
                                   UUID uuid) {
        // Compared by identity, not isSameRequest: resending the very same filter object is a
        // no-op unless its last attempt recorded an error, in which case it runs again.
        if (historyQuery == mCurrentHistoryQuery && mQueryError == null) {
            // do nothing
            return;
        }

        // The filter is mutated in place, so a filter without a row count ends up holding 20 after
        // its first request.
        if (historyQuery.getRows() == null) {
            historyQuery.setRows(20);
        }

        Observable<PaymentHistoryPOJO> history = mPaymentHistoryApi.getPayments(
                mAccount, historyQuery.getRows(), historyQuery.getPersonId(),
                historyQuery.getNextTxnDate(),
                historyQuery.getStartDate(),
                historyQuery.getEndDate(),
                historyQuery.getOperation(),
                historyQuery.getSources(),
                historyQuery.getNextTxnId())
                .subscribeOn(Schedulers.io());

        // The filter's person-id and next-txn-date values are taken as the month bounds for the
        // totals. When either is null, both fall back to the current month: the start is the 1st
        // of this month, from the truncated current date, and the end is now.
        String monthStartDate = historyQuery.getPersonId();
        String monthEndDate = historyQuery.getNextTxnDate();

        if (monthStartDate == null || monthEndDate == null) {
            Calendar calendar = Calendar.getInstance();
            Date time = Utils.truncateTime(new Date(), true);
            calendar.setTime(time);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            monthStartDate = DATERANGE_FORMAT.format(calendar.getTime());
            monthEndDate = DATERANGE_FORMAT.format(new Date());
        }

        Observable<PaymentFilteredHistoryPOJO> totalsObs;
        // Totals are fetched only for a query that differs from the current one and asks for the
        // first page (no next-txn id). Paging or repeating a query gets a dummy, which
        // onHistoryUpdate skips.
        if (!historyQuery.isSameRequest(mCurrentHistoryQuery)
                && historyQuery.getNextTxnId() == null) {
            // new history query, prepare total info
            final String finalMonthStartDate = monthStartDate;
            final String finalMonthEndDate = monthEndDate;
            // The totals result is stamped with the query plus the month bounds used, so the
            // totals row can show its period. A failed totals call turns into a dummy instead of
            // failing the whole update.
            totalsObs = mPaymentHistoryApi
                    .getPaymentsTotal(mAccount,
                            monthStartDate,
                            monthEndDate,
                            historyQuery.getOperation())
                    .map(p -> p.setQuery(
                                    historyQuery
                                            .withPersonId(finalMonthStartDate)
                                            .withNextTxnDate(finalMonthEndDate)))
                    .onErrorReturn(throwable -> PaymentFilteredHistoryPOJO.dummy())
                    .subscribeOn(Schedulers.io());
        } else {
            totalsObs = Observable.just(PaymentFilteredHistoryPOJO.dummy());
        }


        // combineLatest waits until both the page and the totals have emitted. switchMap then may
        // add one more network call to resolve the transaction to open.
        Observable<OnHistoryUpdate> historyObs = Observable
                .combineLatest(history, totalsObs, new Func2<PaymentHistoryPOJO, PaymentFilteredHistoryPOJO, OnHistoryUpdate>() {
                    @Override
                    public OnHistoryUpdate call(PaymentHistoryPOJO p, PaymentFilteredHistoryPOJO f) {
                        return new OnHistoryUpdate(historyQuery, f, p);
                    }
                })
                .switchMap(enrichWithShowDetailsItem(mPaymentHistoryApi, preferedTxnId, uuid))
                .subscribeOn(Schedulers.io());

        // Results go back through tell, so merging happens in onHistoryUpdate rather than on the
        // io thread. An error is sent to onHistoryError, logged, and also published to getErrors
        // subscribers.
        addSubscription(historyObs.subscribe(this::tell, (e) -> {
                    HistoryError onError = new HistoryError(e, historyQuery);
                    tell(onError);
                    Utils.logThrowable(e);
                    mErrors.onNext(onError);
                } ));

        // The new query becomes current and its error is cleared at once, so onHistoryUpdate and
        // onHistoryError accept results only for this query from now on.
        mCurrentHistoryQuery = historyQuery;
        mQueryError = null;
        mHistoryQueryViewModel.onNext(historyQuery);
    }

    /**
     * Builds the switchMap step that attaches a ShowDetailsItem when a transaction key was given.
     * It looks in the fetched page first and, if the transaction is absent, loads it by key and
     * value through the API. A failure of that load fails the whole update.
     */
    @NonNull
    private Func1<OnHistoryUpdate, Observable<OnHistoryUpdate>> enrichWithShowDetailsItem(HistoryApi paymentHistoryApi,
                                                                                                               PaymentHistoryPresenter.AccountKey preferedTxnId,
                                                                                                               UUID uuid) {
        return new Func1<OnHistoryUpdate, Observable<OnHistoryUpdate>>() {
            @Override
            public Observable<OnHistoryUpdate> call(OnHistoryUpdate onHistoryUpdate) {
                if (preferedTxnId != null) {
                    SimpleHistoryItem simpleHistoryItem = preferedTxnId == null ? null :
                            onHistoryUpdate.getTransaction(preferedTxnId.getKey());

                    if (simpleHistoryItem == null) {
                        return paymentHistoryApi
                                .getTransaction(preferedTxnId.getKey(),
                                        preferedTxnId.getValue())
                                .map(item -> onHistoryUpdate.setShowDetailsItem(new ShowDetailsItem(item, uuid)));
                    } else {
                        return Observable.just(onHistoryUpdate.setShowDetailsItem(new ShowDetailsItem(simpleHistoryItem, uuid)));
                    }
                }

                return Observable.just(onHistoryUpdate);
            }
        };
    }

    /**
     * Merges a page into the display list and publishes it. A page for the same request as the
     * shown list is appended to a copy of that list; a different request starts an empty list.
     */
    private void onHistoryUpdate(HistoryFilter q, PaymentHistoryPOJO h, PaymentFilteredHistoryPOJO p,
                                 ShowDetailsItem showDetailsItem) {

        // Drops late results from a query that has since been replaced.
        if (!q.isSameRequest(mCurrentHistoryQuery))  {
            return;
        }

        History result = new History(
                q,
                q.isSameRequest(mDisplayList.getValue().getQuery()) ?
                        mDisplayList.getValue() :
                        new History(q));

        result.setShowDetailsItem(showDetailsItem);

        List<SimpleHistoryItem> tx = h.getData();

        // The totals row goes only at the top of an empty list. It also needs real (non-dummy)
        // totals with a query and at least one non-empty incoming or outgoing total.
        if (result.isEmpty() && !p.isDummy() && p.getQuery() != null &&
                (!p.getIncomingTotal().isEmpty() ||
                        !p.getOutgoingTotal().isEmpty())
                ) {
            result.add(
                    new FilteredTotalHistoryItem(
                            p.getIncomingTotal(),
                            p.getOutgoingTotal(),
                            p.getQuery().getPersonId(),
                            p.getQuery().getNextTxnDate()));
        }

        // Removes the old load-more row so the new transactions are appended directly after the
        // last existing one.
        Utils.forEachFiltered(result, (v) -> v instanceof LoadHistoryItem,
                (i, v) -> i.remove());

        // add new tx into end of list and introduce new dates
        // the scan starts from the last SimpleHistoryItem already in the list
        // 'init' is empty date starter for comparing first item
        final SimpleHistoryItem[] init = {new SimpleHistoryItem()};

        // The first element serves as scan's seed and is never re-added. It is the list's last
        // transaction when it ends with one, or the init sentinel.
        List<SimpleHistoryItem> toEnrichDateItems = new ArrayList<>(tx);

        if (!result.isEmpty() && result.get(result.size() - 1) instanceof SimpleHistoryItem) {
            toEnrichDateItems.add(0, (SimpleHistoryItem) result.get(result.size() - 1));
        } else {
            toEnrichDateItems.add(0, init[0]);
        }

        // scan compares each transaction with the previous one and inserts a DateHistoryItem when
        // the day changes or the previous is the sentinel. Example: list ends with a row from the
        // 5th, and the page has rows from the 5th and 4th; only a header for the 4th is added.
        // Observable.from runs synchronously here, so result is complete before the next step.
        addSubscription(Observable.from(toEnrichDateItems)
                .scan((b, i) -> {
                    if (b == init[0] ||
                            !Utils.isSameDay(b.getDate(), i.getDate())) {
                        result.add(new DateHistoryItem(i.getDate()));
                    }
                    result.add(i);
                    return i;
                }).subscribe((item) -> {}, Utils::logThrowable));

        // A finished history gets an end marker, with a distinct one when filters are set.
        // Otherwise a LoadHistoryItem carries the query for the next page, built from the page's
        // next-txn values. An empty list gets neither.
        if (h.isHistoryEnd() && !result.isEmpty()) {
            result.add(q.hasFilter() ? new FilterEndHistoryItem() : new EndHistoryItem());
        } else if (!result.isEmpty()) {
            result.add(new LoadHistoryItem(q
                    .withEndDate(h.getNextTxnDate())
                    .withStartDate(h.getNextTxnId())));
        }

        mDisplayList.onNext(result);

        // Only lists for queries without start and end dates are cached, which is what the
        // constructor republishes.
        if (result.query.getStartDate() == null &&
                result.query.getEndDate() == null) {
            historyCache.setHistory(result);
        }
    }

    /**
     * Remembers the error only for the current query, so the next identical request re-runs
     * instead of being skipped.
     */
    private void onHistoryError(HistoryFilter q, Throwable e) {
        if (!q.isSameRequest(mCurrentHistoryQuery)) {
           return;
        }
        mQueryError = e;
    }

    @Override
    public void addSubscription(Subscription s) {
        mCompositeSubscription.add(s);
    }

    @Override
    public void dispose() {
        // clear unsubscribes every running request and merge, but leaves the container usable for
        // later subscriptions.
        mCompositeSubscription.clear();
    }

    /**
     * Requests are queued as messages rather than run directly, so all state changes go through
     * onMessage.
     */
    public void updateHistory(HistoryFilter historyQuery) {
        tell(new UpdateHistory(historyQuery));
    }

    public void updateHistory(HistoryFilter historyQuery,
                              PaymentHistoryPresenter.AccountKey forcedTxnId,
                              UUID uuid) {
        tell(new UpdateHistoryExtra(historyQuery, forcedTxnId, uuid));
    }

    public BehaviorSubject<History> getDisplayList() {
        return mDisplayList;
    }

    public rx.subjects.PublishSubject<HistoryError> getErrors() {
        return mErrors;
    }

    public rx.subjects.BehaviorSubject<HistoryFilter> getHistoryQuery() {
        return mHistoryQueryViewModel;
    }
}
