/*
 * Drives the identification-request list screen. Once the first view is bound, it observes the
 * repository's state stream on the main thread, turns each result into a view state, and keeps the
 * last non-empty successful list in items. Delete, confirm and cancel actions on list entries
 * fetch the account type from accountProvider and send analytics events; delete and confirm also
 * call into repository. items supports error recovery and the position numbers in confirm
 * analytics, and requestCountTracked limits the list-size event to one per presenter instance.
 */
package ru.mw.identification.idrequest.list.presenter;

import java.util.List;

import jalremex.AuthorizedPresenter;

import okhttp3.ResponseBody;

import app.identification.RequestItem;
import app.identification2.IdentificationPresenter;
import scopes.ActivityScope;

import org.jetbrains.annotations.NotNull;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.idrequest.list.view.IdRequestListView;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ActivityScope
public class IdRequestListPresenter extends AuthorizedPresenter<IdRequestListView> {
    public IdentificationPresenter repository;

    /**
     * Set only by a successful, non-empty result and otherwise left unchanged; null until the
     * first such result arrives.
     */
    private List<Diffable> items;

    public IdentificationRepository accountProvider;

    /**
     * Becomes true on the first successful result, including an empty one, so the "Show" event
     * with the list size is sent at most once.
     */
    private boolean requestCountTracked = false;

    @javax.inject.Inject
    public IdRequestListPresenter(IdentificationPresenter repository, IdentificationRepository accountProvider) {
        this.repository = repository;
        this.accountProvider = accountProvider;
    }

    /**
     * The cancel-confirmed analytic runs independently of the network call. The view switches to
     * LOADING before the request starts, and the result comes back on the main thread: success
     * goes to loadRequestsAndAccount and failure to handleLoadError.
     */
    public void deleteRequest(String identification) {
        accountProvider.getIdentificationTypeAnalytic().subscribe(accountType -> trackCancelConfirmed(identification, accountType), IdRequestListPresenter::logDeleteError);

        mView.showState(IdRequestListView.ViewState.LOADING);
        Observable<ResponseBody> observable = this.repository.sendCode(identification);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loadRequestsAndAccount(identification, response), this::handleLoadError);
    }

    /**
     * The response body is not read. Success only records the delete analytic and calls
     * refreshAccountName, which asks repository to show a notice for the current account.
     */
    private void loadRequestsAndAccount(String identification, ResponseBody response) {
        accountProvider.getIdentificationTypeAnalytic().subscribe(accountType -> trackDeleteRequest(identification, accountType), IdRequestListPresenter::logAccountError);
        refreshAccountName();
    }

    /**
     * Puts the screen back after a failed delete. LOADING swapped the list for placeholders, so
     * the saved items are shown again when there are any: with 3 saved items the view gets those 3
     * and CONTENT; with none it gets NO_DATA.
     */
    private void handleLoadError(Throwable e) {
        mView.error(e);
        if (items == null || items.isEmpty()) {
            mView.showState(IdRequestListView.ViewState.NO_DATA);
        } else {
            mView.showItems(items);
            mView.showState(IdRequestListView.ViewState.CONTENT);
        }
    }

    /**
     * Expects items to have been filled by a non-empty result. It tracks the first RequestItem
     * whose identificator equals the argument, then passes the identification to
     * repository.setPhone whether or not a match was found.
     */
    public void confirmRequest(String identification) {
        for (Diffable item : items) {
            if (item instanceof RequestItem) {
                RequestItem requestItem = (RequestItem)item;
                if (requestItem.getRequestIdentificator().equals(identification)) {
                    accountProvider.getIdentificationTypeAnalytic().subscribe(accountType -> {
                                trackConfirmItem(item, accountType);
                            },
                            IdRequestListPresenter::logConfirmError);
                    // Stops at the first match, so duplicate identificators yield a single event.
                    break;
                }
            }
        }

        this.repository.setPhone(identification);
    }

    /**
     * The position is 1-based and is followed by the list size: the first of 3 items gives "…, 1,
     * 3". indexOf returns -1 for an item no longer in items, which would give 0.
     */
    private void trackConfirmItem(Diffable diffable, String accountType) {
        AnalyticsHolder.getTracker().trackWithParams(mView.getContext(),
                "Click",
                new AnalyticsItem("Подтверждение идентификации", "Click", "Button", "Подтвердить, " + (items.indexOf(diffable) + 1) + ", " + items.size(), accountType));
    }

    /**
     * Does nothing when no account is available; the fragment's reload and the delete success path
     * both come through here.
     */
    public void refreshAccountName() {
        if (getAccount() != null) {
            this.repository.showNotice(getAccount().name);
        }
    }

    /**
     * Only records analytics for the matching request; unlike deleteRequest, it makes no
     * repository call.
     */
    public void cancelRequest(String identification) {
        for (Diffable item : items) {
            if (item instanceof RequestItem) {
                RequestItem requestItem = (RequestItem)item;
                if (requestItem.getRequestIdentificator().equals(identification)) {
                    accountProvider.getIdentificationTypeAnalytic().subscribe(accountType -> {
                                trackCancelRequest(identification, accountType);
                            },
                            IdRequestListPresenter::logCancelError);
                    break;
                }
            }
        }
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // the view bound at this moment receives all later states
        IdRequestListView view = this.mView;
        // The subscription is registered before reload is called, so the stream is already
        // observed when the reload begins.
        this.addSubscription(this.repository.getState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyRequestsResult(view, result)));
        this.mView.reload();

        trackOpenScreen(new AnalyticsItem("Подтверждение идентификации", "Open", "Page", null, null));
    }

    /**
     * A successful empty result shows NO_DATA and leaves items holding the previous list. A
     * failure reports the error and shows ERROR_LOADING_DATA without touching items or the tracked
     * count.
     */
    private void applyRequestsResult(IdRequestListView activity, IdentificationPresenter.ErrorableList result) {
        if (result.isSuccessful()) {
            if (result.hasNoItems()) {
                activity.showState(IdRequestListView.ViewState.NO_DATA);

                trackRequestsCountOnce(result.size());
            } else {
                items = result;

                trackRequestsCountOnce(result.size());

                activity.showItems(result);
                activity.showState(IdRequestListView.ViewState.CONTENT);
            }
        } else {
            activity.error(result.getError());
            activity.showState(IdRequestListView.ViewState.ERROR_LOADING_DATA);
        }
    }

    /**
     * Overwrites the item's event value with the account type before it is sent, so any value
     * passed in is replaced.
     */
    private void sendEvent(AnalyticsItem item, String accountType) {
        item.setEventValue(accountType);
        AnalyticsHolder.getTracker().trackWithContext(mView.getContext(), item);
    }

    private void trackRequestsCountOnce(int size) {
        if (!requestCountTracked) {
            requestCountTracked = true;
            accountProvider.getIdentificationTypeAnalytic().subscribe(accountType -> trackRequestShown(size, accountType), IdRequestListPresenter::logShowError);
        }
    }

    private void trackCancelRequest(String id, String accountType) {
        AnalyticsHolder.getTracker().trackWithParams(mView.getContext(), "Click", new AnalyticsItem(
                "Подтверждение идентификации", "Click", "Button", "Отменить заявку", accountType).withRequestId(id)
        );
    }

    private void trackCancelConfirmed(String id, String accountType) {
        AnalyticsHolder.getTracker().trackWithParams(mView.getContext(), "Click", new AnalyticsItem(
                "Подтверждение идентификации: отмена заявки", "Click", "Button", "Да", accountType)
                .withRequestId(id)
        );
    }

    private void trackDeleteRequest(String id, String accountType) {
        AnalyticsHolder.getTracker().trackWithParams(mView.getContext(), "Delete", new AnalyticsItem(
                "Подтверждение идентификации: отмена заявки", "Delete", "Requests", "Success", accountType)
                .withRequestId(id)
        );
    }

    private void trackRequestShown(int size, String accountType) {
        AnalyticsHolder.getTracker().trackWithParams(mView.getContext(), "Show", new AnalyticsItem(
                "Подтверждение идентификации", "Show", "Requests", String.valueOf(size), accountType)
        );
    }

    public void saveApplication(@NotNull SimplifiedIdentificationApplicationResponseDto response) {
        repository.setApplication(response);
    }

    /**
     * Also used by the fragment for the "why" link click, so the event kind comes from the item
     * passed in, not only "Open".
     */
    public void trackOpenScreen(AnalyticsItem item) {
        accountProvider.getIdentificationTypeAnalytic().subscribe(event -> {sendEvent(item, event);}, Utils::logThrowable);
    }

    /**
     * Each of these five handlers only logs through Utils.logThrowable; they differ only in the
     * action their name refers to.
     */
    private static void logDeleteError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    private static void logAccountError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    private static void logConfirmError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    private static void logCancelError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    private static void logShowError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }
}
