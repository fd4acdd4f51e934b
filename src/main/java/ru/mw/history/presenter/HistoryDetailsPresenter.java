/*
 * Presents one transaction's details. It fetches the transaction and builds a row list: a spacer,
 * the item header, amount rows, a separator, key-value detail rows and a trailing spacer, which it
 * pushes to the view. Action rows from the model are spliced in just before the separator; when no
 * actions are visible, divider and notice rows may be inserted instead. View actions from the
 * model toggle progress, show messages, receipts and errors, and send analytics. setHistoryItem
 * has to come before start, because subscribeToStreams reads the model's item to request the
 * transaction.
 */
package ru.mw.history.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.history.item.SimpleHistoryItem;
import app.di2.Bindable;
import jalremex.AuthorizedPresenter;
import jalremex.SavedState;
import postpay.actions.ViewActionCollector;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.history.adapter.details.historyDetailsItems.DetailsItem;
import ru.mw.history.adapter.details.historyDetailsItems.DiffIdItem;
import ru.mw.history.adapter.details.historyDetailsItems.EmptyItem;
import ru.mw.history.adapter.details.historyDetailsItems.KeyValueItem;
import ru.mw.history.adapter.details.historyDetailsItems.SeparatorItem;
import ru.mw.history.adapter.details.historyDetailsItems.SpaceItem;
import ru.mw.history.adapter.details.historyDetailsItems.TextItem;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.details.HistoryDetailsModel;
import ru.mw.history.view.details.HistoryDetailsView;
import ru.mw.moneyutils.Money2;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import scope.ActivityScope;

@ActivityScope
public class HistoryDetailsPresenter extends AuthorizedPresenter<HistoryDetailsView> {
    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    @Bindable
    AuthenticatedApplication application;

    @Bindable
    HistoryDetailsModel model;

    @Bindable
    HistoryApi historyApi;

    /**
     * Current row list passed to the view; each showDetails call replaces it.
     */
    private CopyOnWriteArrayList<DetailsItem> items;

    private HistoryDetailsMapper detailsBuilder;

    /**
     * Rows inserted by the last updateActions, addSectionDivider or addIncomingNotice call, kept
     * so the next update can remove exactly those rows from items.
     */
    private CopyOnWriteArrayList<DetailsItem> pendingActions = new CopyOnWriteArrayList<>();

    private List<KeyValueItem> detailRows;

    /**
     * Anchor for action rows, which are inserted just before it.
     */
    private SeparatorItem separatorItem;

    /**
     * Held for callers through getPosition and setPosition; the presenter itself never reads it.
     */
    private int position = 0;

    private EventTracker analytics;

    SimpleHistoryItem historyItem;

    @Bindable
    public HistoryDetailsPresenter() {
    }

    /**
     * With actions, the previously inserted rows are replaced by a 16 spacer plus the actions,
     * placed just before the separator. For example, items [space8, header, separator, rows,
     * space24] become [space8, header, space16, a1, a2, separator, rows, space24].
     */
    private void updateActions(List<ViewAction> actions) {
        if (!actions.isEmpty()) {
            items.removeAll(pendingActions);
            pendingActions.clear();
            pendingActions.add(new SpaceItem(16));
            pendingActions.addAll(actions);
            int index = items.indexOf(separatorItem);
            items.addAll(index, pendingActions);
        } else {
            items.removeAll(pendingActions);
            pendingActions.clear();
            addSectionDivider();
            addIncomingNotice();
        }
        mView.showHistoryItems(items);
    }

    /**
     * Reuses the ViewAction rows still held in pendingActions, so a rebuild from showDetails keeps
     * the actions already received.
     */
    private void collectViewActions() {
        List<ViewAction> actions = new ArrayList<>();
        for (int i = 0; i < pendingActions.size(); i++) {
            if (pendingActions.get(i) instanceof ViewAction) {
                actions.add((ViewAction) pendingActions.get(i));
            }
        }

        updateActions(actions);
    }

    /**
     * Applies only to incoming items without a tracking id. The loop stops one short of the end,
     * so it finds the last separator before the final row, and the rows go in front of it.
     */
    private void addIncomingNotice() {
        if ("IN".equals(historyItem.getType()) && !hasDescription(historyItem)) {
            int index = -1;
            for (int i = 0; i < items.size() - 1; i++) {
                if (items.get(i) instanceof SeparatorItem) {
                    index = i;
                }
            }

            if (index >= 0) {
                pendingActions.add(new DiffIdItem());
                items.addAll(index, pendingActions);
            }
        }
    }

    /**
     * Finds the last EmptyItem before the final row and inserts a 15 spacer and a DiffIdItem right
     * after it. An EmptyItem exists only when addIncomingFooter ran for an incoming item that has
     * a tracking id.
     */
    private void addSectionDivider() {
        int index = -1;
        for (int i = 0; i < items.size() - 1; i++) {
            if (items.get(i) instanceof EmptyItem) {
                index = i;
            }
        }

        if (index >= 0) {
            pendingActions.add(new SpaceItem(15));
            pendingActions.add(new DiffIdItem());
            items.addAll(index + 1, pendingActions);
        }
    }

    /**
     * Rows that follow the header: a text row with the tracking id, plus an EmptyItem footer for
     * incoming items. Without a tracking id, only outgoing items get a DiffIdItem.
     */
    private void addAmountItems(SimpleHistoryItem item) {
        if (hasDescription(item)) {
            items.add(new TextItem(item.getTrackingId()));
            addIncomingFooter(item);
        } else if ("OUT".equals(item.getType())) {
            items.add(new DiffIdItem());
        }
    }

    private void addIncomingFooter(SimpleHistoryItem item) {
        if ("IN".equals(item.getType())) {
            items.add(new EmptyItem());
        }
    }

    /**
     * Logs the error; in debug builds it also throws a new RuntimeException.
     */
    private void handleError(Throwable error) {
        Utils.logThrowable(error);
        if (Utils.isDebug()) {
            throw new RuntimeException();
        }
    }

    /**
     * Code 11 shows a message and tracks its analytics when present, 14 shows a receipt, 13 shows
     * an error, 12 turns progress on and 10 turns it off. Every handled code except 12 hides
     * progress, and unlisted codes do nothing.
     */
    private void dispatchViewAction(ViewAction action) {
        switch (action.getAction()) {
            case 11:
                mView.showMessage(action.getSnackbarText());
                mView.setProgressVisible(false);
                EventData eventData = action.getActionAnalytics();
                if (eventData != null) {
                    trackAnalytics(eventData);
                }
                return;
            case 14:
                mView.showReceipt(action.getUri());
                mView.setProgressVisible(false);
                return;
            case 12:
                mView.setProgressVisible(true);
                return;
            case 10:
                mView.setProgressVisible(false);
                return;
            case 13:
                mView.showError(action.getException());
                mView.setProgressVisible(false);
                return;
            default:
        }
    }

    /**
     * Both action streams pass through liftToViewDependant and are delivered on the main thread.
     * The transaction is requested on the io scheduler. model.run is called last, after all three
     * subscriptions are registered.
     */
    private void subscribeToStreams() {
        addSubscription(model.getVisibleViewActions()
                .lift(liftToViewDependant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVisibleActions, this::onVisibleError));

        addSubscription(model.getViewActions()
                .lift(liftToViewDependant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewAction>() {
                    @Override
                    public void call(ViewAction viewAction) {
                        dispatchViewAction(viewAction);
                    }
                }, this::onActionError));

        // Uses the item set through setHistoryItem. Errors here are only logged, so the view keeps
        // whatever rows it already had.
        addSubscription(historyApi.getTransaction(String.valueOf(model.getHistoryItem().getTxnId()), model.getHistoryItem().getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetails, Utils::logThrowable)
        );

        model.run();
    }

    /**
     * Rebuilds items in this order: space 8, the item itself, amount rows, separator, mapped
     * detail rows, space 24, and then action rows through collectViewActions.
     */
    public void showDetails(SimpleHistoryItem historyItem) {
        // Kept for addIncomingNotice, addAmountItems and onDestroy, which read its type, tracking
        // id and txn id.
        this.historyItem = historyItem;
        items = new CopyOnWriteArrayList<>();
        detailsBuilder = new HistoryDetailsMapper(application);
        items.add(new SpaceItem(8));
        items.add(historyItem);
        addAmountItems(historyItem);
        separatorItem = new SeparatorItem();
        items.add(separatorItem);
        detailRows = detailsBuilder.buildItems(historyItem);
        items.addAll(detailRows);

        items.add(new SpaceItem(24));
        collectViewActions();
    }

    /**
     * Formats each detail row as "title: value" followed by the system line separator. Returns an
     * empty string before showDetails runs or when there are no rows.
     */
    public String buildDetailsText() {
        StringBuilder detailsTextBuilder = new StringBuilder();
        if (detailRows != null && !detailRows.isEmpty()) {
            for (KeyValueItem kvi : detailRows) {
                detailsTextBuilder.append(kvi.getTitle()).append(": ").append(kvi.getValue()).append(System.getProperty("line.separator"));
            }
        }

        return detailsTextBuilder.toString();
    }

    public void refresh() {
        // Uses the model's item from setHistoryItem, not the last fetched one. It then drops the
        // earlier subscriptions and subscribes again through start().
        showDetails(getHistoryItem());
        // Clearing after showDetails and before start means the transaction is requested again and
        // model.run is called again.
        getCompositeSubscription().clear();
        start();
    }

    /**
     * Sends the model item's txn id as the extra field, along with the provider id and name from
     * the model; the tracker is cleared before each send.
     */
    public void trackEvent(String category, String action, String label, String value) {
        analytics.clear();
        analytics.sendExtendedEvent(
                category,
                action,
                label,
                value,
                Long.toString(getHistoryItem().getTxnId()),
                getProviderId(),
                getProviderName(),
                null
        );
    }

    /**
     * Unlike trackEvent, the extra fields come from eventData rather than from the transaction.
     */
    public void trackAnalytics(EventData eventData) {
        analytics.clear();
        analytics.sendExtendedEvent(
                eventData.getCategory(),
                eventData.getAction(),
                eventData.getLabel(),
                eventData.getValue(),
                eventData.getExtra(),
                getProviderId(),
                getProviderName(),
                eventData.getExtraSecond()
        );
    }

    @Override
    public void onCreate(@Nullable SavedState savedState) {
        super.onCreate(savedState);
        analytics = new EventTracker(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the visible-actions analytics with the txn id as its extra and then clears the
        // model. Any exception, including one from a historyItem that was never loaded, is only
        // logged.
        try {
            EventData eventData = model.getVisibleActionsAnalytics(AppHolder.getApplication().getResources().getString(R.string.history_details_analytics_id));
            eventData.setExtra(String.valueOf(historyItem.getTxnId()));
            trackAnalytics(eventData);
            model.clear();
        } catch (Exception ex) {
            Utils.logThrowable(ex);
        }
    }

    private boolean hasDescription(SimpleHistoryItem item) {
        // True only for a non-empty tracking id; TextUtils.isEmpty also returns true for null.
        return item.getTrackingId() != null && !TextUtils.isEmpty(item.getTrackingId());
    }

    private void onVisibleActions(ViewActionCollector collector) {
        updateActions(collector.getVisibleActions());
    }

    private void onVisibleError(Throwable throwable) {
        handleError(throwable);
    }

    private void onActionError(Throwable throwable) {
        handleError(throwable);
    }

    public String getAccountName() {
        return model.getAccountName();
    }

    public int getPosition() {
        return position;
    }

    public String getFavouriteName() {
        return model.getFavouriteName();
    }

    public SimpleHistoryItem getHistoryItem() {
        return model.getHistoryItem();
    }

    public Money2 getAmount() {
        return model.getAmount();
    }

    public String getProviderId() {
        return model.getProviderId();
    }

    public String getProviderName() {
        return model.getProviderName();
    }

    /**
     * Must be called before start, since subscribeToStreams reads this item.
     */
    public void setHistoryItem(SimpleHistoryItem historyItem) {
        model.initHistoryItem(historyItem);
    }

    public void start() {
        subscribeToStreams();
    }

    public void sendUserAction(UserAction action) {
        model.sendUserAction(action);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Marker annotation with source retention and no members, so it is not kept in compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Presenter {
    }
}
