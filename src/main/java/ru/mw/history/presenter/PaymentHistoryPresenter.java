/*
 * Presents the payment history list. It forwards query changes from the view to the model and
 * pushes the model's display list, current query and errors to the view on the main thread.
 * Subscriptions tied to a bound view are held in a separate CompositeSubscription that unbindView
 * clears, while the display-list subscription made in the constructor goes through
 * addSubscription. The first bound view triggers the initial load, using view-supplied arguments
 * when there are any. HistoryQueryHolder and AccountKey carry those arguments.
 */
package ru.mw.history.presenter;

import android.accounts.Account;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import app.history.item.DiffItem;
import app.history.item.SimpleHistoryItem;
import app.di2.Bindable;
import jalremex.AuthorizedPresenter;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.view.HistoryListView;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import scope.ActivityScope;

@ActivityScope
public class PaymentHistoryPresenter extends AuthorizedPresenter<HistoryListView> {
    private PaymentHistoryModel model;

    /**
     * Holds the per-view subscriptions; unbindView clears it, so each bind starts fresh.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private final AuthSession accountSource;

    @Bindable
    public PaymentHistoryPresenter(PaymentHistoryModel model, AuthSession accountSource) {
        this.model = model;
        this.accountSource = accountSource;
        // Subscribed in the constructor, so it is active before any view binds.
        addSubscription(model.getDisplayList()
                .subscribe(history -> collectCommentedItems(history), Utils::logThrowable));
    }

    /**
     * The cast relies on isOperation having passed the item. The txn id string is added only when
     * the comment is non-empty.
     */
    private static void collectComments(final ArrayList list,
                                        final Iterator iterator,
                                        final DiffItem item) {
        SimpleHistoryItem historyItem = (SimpleHistoryItem) item;
        String key = historyItem.getTxnId().toString();
        if (!TextUtils.isEmpty(historyItem.getComment())) {
            list.add(key);
        }
    }

    private static void collectCommentedItems(final PaymentHistoryModel.History history) {
        final ArrayList list = new ArrayList();
        Utils.forEachFiltered(
                history,
                item -> isOperation(item),
                (iterator, item) -> collectComments(list, iterator, item)
        );
    }

    private void loadInitialHistory() {
        // A null holder loads with an empty HistoryFilter; otherwise the holder's query, account
        // filter and id are passed to the model.
        HistoryQueryHolder args = mView.buildPresenterArgs();
        if (args == null) {
            model.updateHistory(new HistoryFilter());
        } else {
            model.updateHistory(args.getQuery(), args.getFilter(), args.getId());
        }
    }

    @Override
    public void bindView(final HistoryListView view) {
        super.bindView(view);
        // Tracked on every bind, not only the first.
        trackScreenOpen();
        subscriptions.add(
                view.getQueryStream()
                        .subscribe((filter) -> updateQuery(filter), Utils::logThrowable));

        subscriptions.add(model.getDisplayList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.showHistory(list), Utils::logThrowable));

        subscriptions.add(model.getHistoryQuery().observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> view.setQuery(query), Utils::logThrowable));

        subscriptions.add(model.getErrors().observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> view.showError(error), Utils::logThrowable));
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // The initial load happens only on the first bind; later binds just resubscribe to the
        // model's streams.
        loadInitialHistory();
    }

    @Override
    protected void onRecreated() {
        super.onRecreated();
        // After recreation, the view is told to show the lock screen.
        mView.showLockScreen();
    }

    @Override
    public void unbindView() {
        super.unbindView();
        subscriptions.clear();
    }

    private void updateQuery(final HistoryFilter filter) {
        model.updateHistory(filter);
    }

    private static boolean isOperation(final DiffItem item) {
        return item instanceof SimpleHistoryItem;
    }

    private void trackScreenOpen() {
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(),
                "Open",
                new AnalyticsItem("\u0418\u0441\u0442\u043e\u0440\u0438\u044f", "Open", "Page", null, null)
        );
    }

    /**
     * Arguments for the initial load: a query and an account filter, both set later, and an id
     * fixed at construction.
     */
    public static class HistoryQueryHolder {
        private HistoryFilter query;

        private AccountKey filter;

        private UUID id;

        public HistoryQueryHolder(final UUID id) {
            this.id = id;
        }

        // Compares query and filter only; the id is not part of the comparison
        public boolean isEqualTo(Object o) {
            if (this == o) return true;
            if (!(o instanceof HistoryQueryHolder)) return false;

            HistoryQueryHolder that = (HistoryQueryHolder) o;

            // Queries are compared with sameValues, and filters with equals. AccountKey has no
            // equals override, so filters compare by identity.
            if (query != null ? !query.sameValues(that.query) : that.query != null) return false;
            return filter != null ? filter.equals(that.filter) : that.filter == null;

        }

        @Override
        public int hashCode() {
            // Combines the query and filter hashes with the usual multiplier of 31; the id is left
            // out, as in isEqualTo.
            int result = query != null ? query.hashCode() : 0;
            result = 31 * result + (filter != null ? filter.hashCode() : 0);
            return result;
        }

        public HistoryFilter getQuery() {
            return query;
        }

        public AccountKey getFilter() {
            return filter;
        }

        public UUID getId() {
            return id;
        }

        public void setQuery(final HistoryFilter query) {
            this.query = query;
        }

        public void setFilter(final AccountKey filter) {
            this.filter = filter;
        }
    }

    /**
     * Key-value pair used as the holder's filter; it has no setters after construction.
     */
    public static class AccountKey {
        private String key;

        private String value;

        public AccountKey(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * The account comes from the AuthSession passed to the constructor.
     */
    @Override
    public Account getAccount() {
        return accountSource.getAccount();
    }
}
