/*
 * Creates a favourite from a history payment and refreshes the stored favourites list. doRequest
 * posts the account name, the amount value as a string and the request to the favourites API.
 * updateFavourites then puts the returned payment into the storage and reloads the favourites
 * before the original request is emitted. The action is offered only for subscribable payments in
 * state 1; in states 2 or 3 a denial leaves it visible but disabled, and a storage update to state
 * 3 also sends a view action with view state 4 and action 10.
 */
package ru.mw.history.model.action.ActionViewModels;

import androidx.annotation.NonNull;

import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.history.model.action.UserActions.FavouriteUserAction;
import ru.mw.history.model.action.ViewActions.HistoryFavouriteViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Document: Favourite transaction.
 * Request: {@link FavouritesApi} with {@link FavouriteRequest}
 * UserAction: {@link FavouriteUserAction}
 * ViewAction: {@link HistoryFavouriteViewAction}
 */
public class FavouriteActionViewModel extends ActionViewModel<FavouriteRequest> {

    public FavouriteActionViewModel(
            PublishSubject<UserAction> userActionSubject,
            PublishSubject<ViewAction> viewActionSubject,
            HistoryPaymentStorage paymentStorage) {
        super(userActionSubject, viewActionSubject, paymentStorage);
    }

    @Override
    protected void onDenied() {
        // States 2 and 3 keep the action shown but disabled and skip the base denial.
        if (getPaymentStorage().getState() == 2
                || getPaymentStorage().getState() == 3
                ) {
            setViewActionVisibleAndDisabled();
            return;
        }
        super.onDenied();
    }

    @Override
    protected void onStorageUpdate(int state) {
        // State 0 skips init; any other state reruns it with the new state.
        if (state != 0) {
            init(state);
        }
        // Checked separately from the first branch, so state 3 both reruns init and sends the
        // extra view action.
        if (state == 3) {
            ViewAction viewAction = defaultViewAction().setViewState(4).setAction(10);
            sendViewAction(viewAction);
        }
    }

    @Override
    protected Observable<FavouriteRequest> doRequest(FavouriteRequest repo) {
        return new FavouritesApiCreatorProd().create().createFavouriteFromPayment(
                getPaymentStorage().getAccountName(),
                getPaymentStorage().getAmountValue().toString(),
                repo
        )
                .flatMap(updateFavourites())
                .map(favouritePayment -> repo);
    }

    @NonNull
    private Func1<FavouritePayment, Observable<? extends FavouritePayment>> updateFavourites() {
        return paymentFavouritable -> {
            // The storage payment is replaced first, then the favourites list is reloaded; the
            // reload's result is dropped and the created payment passed on.
            getPaymentStorage().setPayment(paymentFavouritable);
            return getPaymentStorage()
                    .createRequest(true)
                    .getFavourites()
                    .map(favourites -> paymentFavouritable);
        };
    }

    @Override
    protected UserAction defaultUserAction() {
        return new FavouriteUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new HistoryFavouriteViewAction();
    }

    @Override
    protected boolean initCondition(int paymentState) {
        // For example, a subscribable payment qualifies in state 1 but not in state 2.
        return getPaymentStorage().isSubscribable()
                && paymentState == 1;
    }
}
