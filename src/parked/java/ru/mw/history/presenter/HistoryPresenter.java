/*
 * Drives a history screen: when a view attaches, it subscribes to the repository's history stream
 * and then requests a page for the stored account. Each result passes through parseResult, which
 * records the next-page cursor and the last-page flag. onHistoryLoaded then picks between showing
 * items, an empty-filter message and an empty-history message. The args Bundle is shared state: it
 * carries both the paging cursor and the filter keys read by hasFilters, and refresh replaces it
 * to start over.
 */
package ru.mw.history.presenter;

import android.accounts.Account;
import android.os.Bundle;

import java.util.List;

import common.AccountStorage;
import common.AuthPresenter;
import common.BasePresenter;
import common.HistoryItem;
import common.HistoryRepository;
import common.HistoryResponse;
import common.HistoryView;
import common.PagedHistory;
import o.amp;
import o.ibv;
import o.iod;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.Utils;

@AuthPresenter
public class HistoryPresenter extends BasePresenter<HistoryView> {

    /**
     * volatile so the double-checked creation in repository() hands other threads a fully built
     * instance.
     */
    private volatile HistoryRepository repository;
    /**
     * Set from each parsed page; while true, an empty result shows neither empty message.
     */
    private boolean isLastPage;
    private Bundle args = new Bundle();

    @amp
    public AuthenticatedApplication mContext;

    @amp
    public AccountStorage mStorage;

    @amp
    public HistoryPresenter() {

    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The subscription is made before the page request, so getHistory's stream is already
        // observed when loadPage runs.
        loadHistory();
        requestPage();
    }

    private void loadHistory() {
        getSubscriptions().ॱ();
        // Both results and errors go to the static handlers, with this presenter passed in
        // explicitly.
        addSubscription(repository()
                .getHistory()
                .ˎ(iod.ˊ())
                .ˎ(bindToLifecycle())
                .ॱ(ibv.ˎ())
                .ˊ(result -> onHistoryLoaded(this, result),
                        throwable -> onHistoryError(this, throwable)));

    }

    public static void onHistoryLoaded(HistoryPresenter presenter, HistoryResponse result) {
        // parseResult also updates args and isLastPage, so it has to run before the checks below
        // read isLastPage.
        List<HistoryItem> items = presenter.parseResult(result);
        presenter.view.setRefreshing(false);
        if (items != null && !items.isEmpty()) {
            presenter.view.showHistory(items);
        } else {
            // Example: with date_from and date_to set and isLastPage false, an empty page shows
            // the empty-filter message, without filters it shows the empty-history message, and
            // once isLastPage is true nothing is shown.
            if (presenter.hasFilters() && !presenter.isLastPage) {
                presenter.view.showEmptyFilterResult();
            } else if (!presenter.isLastPage) {
                presenter.view.showEmptyHistory();
            }
        }
    }

    public static void onHistoryError(HistoryPresenter presenter, Throwable throwable) {
        presenter.view.showError(throwable);
        presenter.view.setRefreshing(false);
        // After reporting the error, the history stream is subscribed to again.
        presenter.loadHistory();
    }

    private List<HistoryItem> parseResult(HistoryResponse result) {
        PagedHistory pagedHistory;
        List<HistoryItem> points;

        // Any response that is not a PagedHistory, null included, yields null and leaves args and
        // isLastPage unchanged.
        if (result != null && result instanceof PagedHistory) {
            pagedHistory = (PagedHistory) result;
            // These cursor values travel inside args on the next loadPage call.
            args.putString("extra_next_date", pagedHistory.getNextDate());
            args.putString("extra_next_txt_id", pagedHistory.getNextTxnId());
            points = pagedHistory.getItems();
            isLastPage = pagedHistory.isLastPage();
        } else {
            points = null;
        }

        return points;
    }

    public void requestPage() {
        // Without an account no request is made; the view checks cover a view that has detached.
        if (Utils.isEmptyAccount(getAccount())) {
            if (view != null) {
                view.showNoAccount();
                view.setRefreshing(false);
            }
        } else {
            repository().loadPage(getAccount().name, getArgs(), hasFilters());
        }
    }

    public Bundle getArgs() {
        return args;
    }

    // true when a date range or a type filter other than "ALL" is set
    public boolean hasFilters() {
        // A date range counts only when both ends are present, and either condition on its own is
        // enough.
        return ((getArgs() != null && !getArgs().isEmpty() && getArgs().
                getSerializable("date_from") != null && getArgs().getSerializable("date_to") != null) ||
                (getArgs().getString("filter") != null && !"ALL".equals(getArgs().getString("filter"))));
    }

    public void refresh() {
        // A fresh Bundle drops the paging cursor and every filter, so hasFilters is false until
        // keys are put back.
        args = new Bundle();
        repository().reset();
        if (view != null) {
            view.setRefreshing(true);
        }
        requestPage();
    }

    private HistoryRepository repository() {
        // The outer check skips the lock once the repository exists, and the inner check stops two
        // threads that both saw null from creating two repositories.
        if (repository == null) {
            synchronized (this) {
                if (repository == null) {
                    repository = new HistoryRepository();
                }
            }
        }
        return repository;
    }

    public Account getAccount() {
        return mStorage.getAccount();
    }
}
