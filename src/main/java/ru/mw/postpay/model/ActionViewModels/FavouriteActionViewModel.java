/*
 * Adds the finished payment to favourites through the favourites API. It is enabled only for a
 * subscribable payment whose first non-zero storage state is 1. After creation, the returned
 * favourite replaces the storage's payment and the favourites list is reloaded before success is
 * reported. Success is not repeatable, so the view moves to state 4 and the pipes close, and the
 * favourite-added analytic is tracked.
 */
package ru.mw.postpay.model.ActionViewModels;

import androidx.annotation.NonNull;

import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.postpay.model.UserActions.FavouriteUserAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.PostPayFavouriteViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class FavouriteActionViewModel extends ActionViewModel<FavouriteRequest> {
    public FavouriteActionViewModel(PublishSubject<UserAction> mUserActionPS,
                                    Subject<ViewAction, ViewAction> mViewActionPS,
                                    PostpayPaymentStorage paymentStorage) {
        super(mUserActionPS, mViewActionPS, paymentStorage);
    }

    @Override
    protected boolean initCondition(int currentState) {
        return getPaymentStorage().isSubscribable()
            && currentState == 1;
    }

    @Override
    protected void onDenied() {
        // For storage state 2 or 3 the action stays visible but disabled (view state 4); any other
        // state hides it through the base onDenied.
        if (getPaymentStorage().getState() == 2 ||
            getPaymentStorage().getState() == 3) {
            setViewActionVisibleAndDisabled();
        } else {
            super.onDenied();
        }
    }

    @Override
    protected void onStorageUpdate(int state) {
        // State 0 is skipped so that the one-time init waits for a meaningful state instead of
        // being used up on it.
        if (state != 0) {
            init(state);
        }
        if (state == 3) {
            // If init has just unsubscribed, this send is dropped by sendViewAction's null check;
            // otherwise it moves an already-initialised view to state 4.
            sendViewAction(defaultViewAction()
                .setViewState(4)
                .setAction(10));
        }
    }

    @Override
    protected Observable<FavouriteRequest> doRequest(FavouriteRequest request) {
        // Creates the favourite from the account name, the amount as text and the request,
        // refreshes storage, and then emits the original request instead of the API result.
        return new FavouritesApiCreatorProd().create().createFavouriteFromPayment(
                getPaymentStorage().getAccountName(),
                getPaymentStorage().getAmountValue().toString(),
                request)
                .flatMap(updateFavourites())
            .map(aBoolean -> request);
    }

    @NonNull
    private Func1<FavouritePayment, Observable<? extends FavouritePayment>> updateFavourites() {
        return favouritePayment -> {
            // The stored payment is replaced before the reload, and the created favourite, not the
            // reloaded list, is passed on.
            getPaymentStorage().setPayment(favouritePayment);
            return getPaymentStorage().createRequest(true)
                .getFavourites().map(payments -> favouritePayment);
        };
    }

    @Override
    protected UserAction defaultUserAction() {
        return new FavouriteUserAction();
    }

    @Override
    public ViewAction defaultViewAction() {
        return new PostPayFavouriteViewAction();
    }

    @Override
    protected void onSuccess(FavouriteRequest request) {
        super.onSuccess(request);
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
            .subscribe(PaymentFormAnalytics::trackPostpayFavoriteAdded);
    }
}
