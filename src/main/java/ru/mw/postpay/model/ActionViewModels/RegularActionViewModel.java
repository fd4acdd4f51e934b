/*
 * Sets up a regular payment by creating or updating a favourite for the current payment. It is
 * enabled for a rouble payment that is subscribable and editable when the first non-zero storage
 * state is 1 or 2. doRequest updates the existing favourite if storage has an id and otherwise
 * creates a new one. Either way the result is stored and the favourites list is reloaded before
 * success. Each view action carries whether the last request targeted an existing favourite.
 */
package ru.mw.postpay.model.ActionViewModels;

import androidx.annotation.NonNull;

import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;
import ru.mw.postpay.model.UserActions.RegularUserAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.PostPayRegularViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RegularActionViewModel extends ActionViewModel<FavouriteRequest> {
    /**
     * Set only inside doRequest, so the loading view action sent just before it still carries the
     * previous value, which is false on the first click.
     */
    private boolean mIsExistingFavourite = false;

    public RegularActionViewModel(PublishSubject<UserAction> mUserActionPS,
                                  Subject<ViewAction, ViewAction> mViewActionPS,
                                  PostpayPaymentStorage paymentStorage) {
        super(mUserActionPS, mViewActionPS, paymentStorage);
    }

    @Override
    protected boolean initCondition(int currentState) {
        // State 3 is not accepted here, so a payment that reaches init in state 3 is always
        // denied.
        return ((PostpayPaymentStorage) getPaymentStorage()).isRubPayment() &&
            getPaymentStorage().isSubscribable() &&
            getPaymentStorage().isEditable() &&
            (currentState == 1 ||
                currentState == 2);
    }

    @Override
    protected void onDenied() {
        // Unlike the favourite action, only storage state 3 keeps the action visible but disabled;
        // state 2 hides it through the base onDenied.
        if (getPaymentStorage().getState() == 3) {
            setViewActionVisibleAndDisabled();
        } else {
            super.onDenied();
        }
    }

    @Override
    protected void onStorageUpdate(int state) {
        if (state != 0) {
            // State 0 is skipped so the one-time init waits for a real state.
            init(state);
        }
        if (state == 3) {
            sendViewAction(defaultViewAction()
                    .setViewState(4)
                    .setAction(10));
        }
    }

    @Override
    protected UserAction defaultUserAction() {
        return new RegularUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new PostPayRegularViewAction().setExistingFavourite(mIsExistingFavourite);
    }

    @Override
    protected Observable<FavouriteRequest> doRequest(FavouriteRequest request) {
        Observable<FavouriteRequest> observable;
        // The assignment records hasId() for later view actions and also picks the branch.
        if (mIsExistingFavourite = getPaymentStorage().hasId()) {
            FavouritePaymentRequest favRequest = new FavouritePaymentRequest();
            favRequest.setId(getPaymentStorage().getPayment().getId());
            favRequest.setTitle(request.getTitle());
            favRequest.setComment(request.getComment());
            favRequest.setScheduleTask(request.getScheduleTask());
            favRequest.setSum(request.getSum());

            // the existing favourite's fields are copied into the update request
            observable = new FavouritesApiCreatorProd().create().getFavourite(
                    getPaymentStorage().getAccountName(),
                    getPaymentStorage().getPayment().getId(), true)
                    .flatMap(oldFavourite -> {
                        // Only the fields come from the fetched favourite; id, title, comment,
                        // schedule and sum come from storage and the request.
                        favRequest.setFields(oldFavourite.getFields());
                        return new FavouritesApiCreatorProd().create().updateFavourite(
                                getPaymentStorage().getAccountName(),
                                getPaymentStorage().getPayment().getId(),
                                favRequest);
                    })
                    .flatMap(updateFavourites())
                    .map(favouritePayment -> request);
        } else {
            // Without a stored id a new favourite is created from the account name, the amount as
            // text and the request.
            observable = new FavouritesApiCreatorProd().create()
                    .createFavouriteFromPayment(getPaymentStorage().getAccountName(),
                            getPaymentStorage().getAmountValue().toString(),
                            request)
                    .flatMap(updateFavourites())
                    .map(favouritePayment -> request);
        }
        return observable;
    }

    @Override
    protected void onSuccess(FavouriteRequest request) {
        super.onSuccess(request);
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
            .subscribe(PaymentFormAnalytics::trackPostpayRegularAdded);
    }

    @NonNull
    private Func1<FavouritePayment, Observable<? extends FavouritePayment>> updateFavourites() {
        // Replaces the stored payment with the returned favourite, reloads the favourites list,
        // and passes on the favourite instead of the list.
        return favouritePayment -> {
            getPaymentStorage().setPayment(favouritePayment);
            return getPaymentStorage().createRequest(true)
                .getFavourites().map(payments -> favouritePayment);
        };
    }
}
