/*
 * Drives the payment history filter screen. It keeps a date filter, an operation-type list and a
 * card list, rebuilds the flat list of items shown by the view after each change, and turns the
 * selections into a HistoryFilter. The filters are created lazily by the OrCreate helpers.
 * forEachQuerable visits them in a fixed order (date, operation, card), both to merge queries and
 * to collect analytic ids. When the first view is bound it subscribes to the model's query, to
 * card lists from the card interactor and webmaster model, and to card errors. applyFilters sends
 * the merged query to the history model.
 */
package ru.mw.history.presenter;

import android.text.TextUtils;

import app.di2.Bindable;
import app.marker2.RuntimeMarkerB;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jalremex.AuthorizedPresenter;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.cards.list.presenter.item.SpacerSmallItem;
import ru.mw.cards.webmaster.model.WebmasterModel;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.model.filter.item.CardPlaceholderWithError;
import ru.mw.history.model.filter.item.ClearFilters;
import ru.mw.history.model.filter.item.DateFilter;
import ru.mw.history.model.filter.item.HeaderFilter;
import ru.mw.history.model.filter.item.base.Querable;
import ru.mw.history.model.filter.item.list.CardFiltersList;
import ru.mw.history.model.filter.item.list.OperationFiltersList;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.ui.diffable.DiffableView;

import webmaster.WebMasterCardsState;

@RuntimeMarkerB
public class HistoryFiltersPresenter extends AuthorizedPresenter<DiffableView> {

    private PaymentHistoryModel historyModel;
    private CardListInteractor cardsModel;
    private WebmasterModel webmasterModel;
    /**
     * The three filter fields and the placeholder start null. They are reached through their
     * OrCreate helpers, which build them on first use.
     */
    private OperationFiltersList operationFilters;
    private CardFiltersList cardFilters;
    private DateFilter dateFilter;
    private CardPlaceholderWithError cardPlaceholder;

    /**
     * Set by the first page-open event, so trackPageOpened reports once per presenter instance.
     */
    private boolean pageOpenTracked = false;

    /**
     * Only the models come through the constructor. The logger, account and context fields are set
     * afterwards by the generated factory.
     */
    @Bindable
    public HistoryFiltersPresenter(PaymentHistoryModel historyModel, CardListInteractor cardsModel, WebmasterModel webmasterModel) {
        this.historyModel = historyModel;
        this.cardsModel = cardsModel;
        this.webmasterModel = webmasterModel;
    }

    /**
     * Runs the action over a list freshly built by queriables(). Each pass therefore also replaces
     * the stored date filter with a clone.
     */
    private void forEachQuerable(Action1<Querable<HistoryFilter>> action) {
        for (Querable<HistoryFilter> querable : queriables()) {
            action.call(querable);
        }
    }

    private CardFiltersList cardFiltersOrCreate() {
        if (cardFilters == null) {
            cardFilters = new CardFiltersList();
        }

        return cardFilters;
    }

    /**
     * Returns the card section only when QIWI_CARD is selected: a separator, every card filter
     * item, and the placeholder when there are no cards and it is enabled. A separator and a
     * spacer close the section. Otherwise it returns an empty list and resets the card filters. In
     * both cases the card filters are enabled or disabled to match the selection.
     */
    private List<Diffable> buildCardItems(boolean isQiwiSelected) {
        ArrayList<Diffable> res = new ArrayList<>();
        cardFiltersOrCreate().setEnabled(isQiwiSelected);

        if (isQiwiSelected) {
            res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H12));
            res.addAll(cardFiltersOrCreate());

            if (!cardFiltersOrCreate().getHasCards() && cardPlaceholderOrCreate().isEnabled()) {
                res.add(cardPlaceholderOrCreate());
            }

            res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H12));
            res.add(new SpacerSmallItem());
        } else {
            cardFiltersOrCreate().reset();
        }

        return res;
    }

    private DateFilter dateFilterOrCreate() {
        if (dateFilter == null) {
            dateFilter = new DateFilter()
                .setDefaultText(AppHolder.getApplication().getString(R.string.filters_all_time));
        }

        return dateFilter;
    }

    /**
     * The item order is fixed: period header, date filter, separator and spacer, operation header,
     * operation items, separator and spacer, card section, separator, clear button, then a tall
     * H96 separator.
     */
    private ArrayList<Diffable> buildItems() {
        ArrayList<Diffable> res = new ArrayList<>();

        res.add(new HeaderFilter(AppHolder.getApplication().getString(R.string.reports_filters_period)));
        res.add(dateFilterOrCreate());
        res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H14));
        res.add(new SpacerSmallItem());
        res.add(new HeaderFilter(AppHolder.getApplication().getString(R.string.reports_filters_transaction_type)));
        res.addAll(operationFiltersOrCreate());
        res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H14));
        res.add(new SpacerSmallItem());

        // The reset runs when QIWI_CARD is selected, no cards are loaded and the placeholder is
        // off. resetCardPlaceholder itself calls updateView and so runs buildItems again. That
        // nested build sees the placeholder enabled and does not re-enter. The outer build then
        // finishes, and its list is shown after the nested one.
        boolean isQiwiSeleted = "QIWI_CARD".equals(operationFiltersOrCreate().getSelectedItemId());
        if (isQiwiSeleted && !cardFiltersOrCreate()
                                       .getHasCards()
            && !cardPlaceholderOrCreate().isEnabled()) {
            resetCardPlaceholder();
        }
        res.addAll(buildCardItems(isQiwiSeleted));

        res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H14));

        res.add(new ClearFilters(AppHolder.getApplication().getString(R.string.filter_reset_filters)));
        res.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H96));

        return res;
    }

    private OperationFiltersList operationFiltersOrCreate() {
        if (operationFilters == null) {
            operationFilters = new OperationFiltersList();
        }

        return operationFilters;
    }

    /**
     * This order is also the merge order in buildQuery and the id order in analyticIds: date,
     * operation, card. The date entry comes from cloneDateFilter, so the stored dateFilter is
     * replaced with doClone's result on every call.
     */
    private List<Querable<HistoryFilter>> queriables() {
        ArrayList<Querable<HistoryFilter>> res = new ArrayList<>();
        res.add(cloneDateFilter());
        res.add(operationFiltersOrCreate());
        res.add(cardFiltersOrCreate());
        return res;
    }

    /**
     * Starts from an empty HistoryFilter and replaces it with mergeInto's result for each querable
     * in turn. The one-slot array is needed because a lambda cannot reassign a local variable.
     */
    private HistoryFilter buildQuery() {
        final HistoryFilter[] result = new HistoryFilter[]{new HistoryFilter()};

        forEachQuerable(querable -> applyQuery(result, querable));

        return result[0];
    }

    /**
     * Joins the non-empty ids with ", " and strips the trailing separator. For example, ids "a"
     * and "b" give "a, b, " and then "a, b". The length check skips the trim only when nothing was
     * appended.
     */
    private String analyticIds() {
        StringBuilder ids = new StringBuilder();
        forEachQuerable(querable -> appendAnalyticId(ids, querable));

        if (ids.length() > 1) {
            ids.delete(ids.length() - 2, ids.length());
        }
        return ids.toString();
    }

    /**
     * Pushes a query from the history model into every filter and redraws. The copy is taken
     * before the filters see the query. A page-open event is tracked only when that copy has an
     * empty next transaction id, and trackPageOpened still limits it to one.
     */
    private void onQueryChanged(HistoryFilter query) {
        final HistoryFilter oldQuery = query.copy();
        forEachQuerable(vHistoryFilterQuerable -> applyQueryTo(query, vHistoryFilterQuerable));
        updateView();

        if (TextUtils.isEmpty(oldQuery.getNextTxnId())) {
            trackPageOpened();
        }

    }

    /**
     * Runs when the webmaster state stream is subscribed and asks the webmaster model to update
     * its cards, passing false. The throws clause matches the consumer type that doOnSubscribe
     * takes.
     */
    private void onCardsLoading(Disposable action) throws Exception {
        webmasterModel.updateCards(false);
    }

    /**
     * Receives the combined card list. It turns the placeholder off, hands the cards to the card
     * filters, redraws, and records the page opening if that has not happened yet.
     */
    private void onCardsLoaded(List cards) {
        cardPlaceholder = cardPlaceholderOrCreate().setEnabled(false);
        cardFiltersOrCreate().setCards(cards);
        updateView();
        trackPageOpened();
    }

    /**
     * Turns the placeholder on in its error state, so buildCardItems shows it while there are no
     * cards. It then reports the error on the view and redraws.
     */
    private void onCardsError(Throwable throwable) {
        cardPlaceholder = cardPlaceholderOrCreate()
            .setEnabled(true)
            .setErrorState(true);
        mView.showError(throwable);
        updateView();
    }

    /**
     * Replaces the stored date filter with dateFilterOrCreate().doClone() and returns it. Callers
     * that change the date work on this returned object, which is the one the next buildItems
     * shows.
     */
    private DateFilter cloneDateFilter() {
        dateFilter = dateFilterOrCreate().doClone();
        return dateFilter;
    }

    /**
     * Redraws as soon as any view is bound, a rebind included. The view then shows the current
     * filter state without waiting for a stream.
     */
    @Override
    public void bindView(DiffableView view) {
        super.bindView(view);

        updateView();
    }

    /**
     * Opens three subscriptions through addSubscription. The first delivers the history query on
     * the main thread and logs its errors. The second combines the interactor's card stream with
     * at most one webmaster list. Subscribing triggers updateCards, and the cards of the first
     * Loading state are taken. If none arrives within 3 seconds, the timeout error becomes an
     * empty list. combineLatest emits once both sides have a value, then again for each new
     * interactor list, with interactor cards first. The third sends card errors to onCardsError.
     */
    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();

        addSubscription(historyModel
                            .getHistoryQuery()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onQueryChanged, Utils::logThrowable));

        // Webmaster cards fall back to an empty list on error
        addSubscription(Observable
            .combineLatest(
                cardsModel.getCardsStream(),
                RxJavaInterop.toV1Observable(
                    webmasterModel
                        .observeState()
                        .doOnSubscribe(this::onCardsLoading)
                        .filter(state -> state.getStatus() instanceof WebMasterCardsState.WebMasterCardsStatus.Loading)
                        .map(WebMasterCardsState::getCards)
                        .take(1L)
                        .timeout(3L, TimeUnit.SECONDS),
                    BackpressureStrategy.DROP)
                    .onErrorReturn(throwable -> new ArrayList<>()),
                HistoryFiltersPresenter::concatLists)
            .observeOn(AndroidSchedulers.mainThread())
            .lift(liftToViewDependant())
            .subscribe(this::onCardsLoaded));

        addSubscription(cardsModel
                            .getErrors()
                            .observeOn(AndroidSchedulers.mainThread())
                            .lift(liftToViewDependant())
                            .subscribe(this::onCardsError));
    }

    /**
     * Returns a new list holding c's elements followed by b's, and neither input is modified. Raw
     * types let it join the untyped card lists.
     */
    @SuppressWarnings("unchecked")
    private static List concatLists(List c, List b) {
        List res = new ArrayList<>(c);
        res.addAll(b);
        return res;
    }

    /**
     * Shows the placeholder in its normal, non-error state, asks the card interactor to refresh
     * with false, and redraws. buildItems also calls it, and relies on the enabled flag set here
     * so it does not call it again.
     */
    public void resetCardPlaceholder() {
        cardPlaceholder = cardPlaceholderOrCreate()
            .setEnabled(true)
            .setErrorState(false);
        cardsModel.requestRefresh(false);
        updateView();
    }

    /**
     * Builds the placeholder on first use. Later calls return the stored one, which setEnabled
     * chains may replace.
     */
    public CardPlaceholderWithError cardPlaceholderOrCreate() {
        if (cardPlaceholder == null) {
            cardPlaceholder = new CardPlaceholderWithError();
        }
        return cardPlaceholder;
    }

    @Override
    protected void onRecreated() {
        super.onRecreated();
        mView.hideProgress();
    }

    /**
     * Tracks the click together with the ids of the current selections, then builds the query and
     * sends it to the history model. Both analyticIds and buildQuery walk the filters, so the date
     * filter is cloned twice here.
     */
    public void applyFilters() {
        trackFilterEvent("Click", "Button", "Применить фильтры", analyticIds());

        final HistoryFilter historyFilter = buildQuery();
        historyModel.updateHistory(historyFilter);
    }

    /**
     * Resets every filter, the date included, through the same walk. The reset event carries no
     * value.
     */
    public void resetFilters() {
        forEachQuerable(vHistoryFilterQuerable -> vHistoryFilterQuerable.reset());
        trackFilterEvent("Click", "Button", "Сбросить фильтр", null);
        updateView();
    }

    /**
     * Selects the card by id in the lazily created card list, then redraws.
     */
    public void selectCard(String selectedCardId) {
        cardFiltersOrCreate().select(selectedCardId);
        updateView();
    }

    /**
     * Tracks the period choice first. It then sets the dates on a fresh clone of the date filter,
     * which becomes the stored one.
     */
    public void setPeriod(Date from, Date till) {
        trackEvent("История: фильтр - период", "Choose", "Period", "Success", null);
        cloneDateFilter().setDate(from, till);
        updateView();
    }

    /**
     * Reads the dates of the current date filter, creating it with the default text if needed.
     */
    public Pair2<Date, Date> getDates2() {
        return dateFilterOrCreate().getDates();
    }

    /**
     * Selecting QIWI_CARD makes the next buildItems add the card section. Any other id makes it
     * reset the card filters.
     */
    public void selectOperation(String id) {
        operationFiltersOrCreate().select(id);
        updateView();
    }

    /**
     * All filter events share one area label, and value may be null.
     */
    public void trackFilterEvent(String action, String category, String label, String value) {
        trackEvent("История: фильтр", action, category, label, value);
    }

    /**
     * Wraps the five strings in an AnalyticsItem. It passes that item and the action to the shared
     * tracker, with the application as the context.
     */
    private void trackEvent(String area, String action, String category, String label, String value) {
        AnalyticsItem analyticsItem = new AnalyticsItem(
                area,
                action,
                category,
                label,
                value);
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(AppHolder.getApplication(), action, analyticsItem);
    }

    private void trackPageOpened() {
        if (!pageOpenTracked) {
            trackFilterEvent("Open", "Page", null, analyticIds());
            pageOpenTracked = true;
        }
    }

    /**
     * Replaces the holder's filter with the result of calling mergeInto on it with this querable's
     * query.
     */
    private static void applyQuery(HistoryFilter[] holder, Querable<HistoryFilter> historyFilterQuerable) {
        final HistoryFilter q = historyFilterQuerable.getQuery(); holder[0] = holder[0].mergeInto(q);
    }

    /**
     * Hands the same query object to the querable; nothing is merged here.
     */
    private static void applyQueryTo(HistoryFilter query,
                                     Querable<HistoryFilter> historyFilterQuerable) {
        historyFilterQuerable.setQuery(query);
    }

    /**
     * Skips querables whose id is null or empty, since TextUtils.isEmpty covers both. Each kept id
     * gets a trailing ", ", which analyticIds trims.
     */
    private static void appendAnalyticId(StringBuilder builder, Querable querable) {
        if (!TextUtils.isEmpty(querable.getAnalyticId())) {
            builder.append(querable.getAnalyticId()).append(", ");
        }
    }

    /**
     * Rebuilds the whole item list from the current filter state on every change and hands it to
     * the view.
     */
    private void updateView() {
        mView.showItems(buildItems());
    }

}
