/*
 * Saves a history payment as a favourite with a schedule task, either updating the existing
 * favourite or creating a new one. doRequest records whether the storage payment already has an
 * id, and defaultViewAction copies that flag into each view action it builds. For an existing
 * favourite it first fetches the current favourite to reuse its fields, then sends an update with
 * the new title, comment, schedule and sum; otherwise it creates a favourite from the payment.
 * Both paths run updateFavourites, which stores the returned payment and reloads the favourites
 * list, and finally emit the original request.
 */
package ru.mw.history.model.action.ActionViewModels;

import androidx.annotation.NonNull;

import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;
import ru.mw.history.model.action.UserActions.RegularUserAction;
import ru.mw.history.model.action.ViewActions.HistoryRegularViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Request: {@link FavouritesApi} with {@link FavouriteRequest}
 * UserAction: {@link RegularUserAction}
 * ViewAction: {@link HistoryRegularViewAction}
 */
public class RegularActionViewModel extends ActionViewModel<FavouriteRequest> {

    /**
     * Written at the start of each doRequest and read by defaultViewAction; it stays false until
     * the first request, so view actions built before then report no existing favourite.
     */
    private boolean mIsExistingFavourite = false;

    public RegularActionViewModel(PublishSubject<UserAction> userActionSubject, PublishSubject<ViewAction> viewActionSubject, HistoryPaymentStorage paymentStorage) {
        super(userActionSubject, viewActionSubject, paymentStorage);
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new HistoryRegularViewAction()
                .setExistingFavourite(mIsExistingFavourite);
    }

    @Override
    protected void onDenied() {
        // Only state 3 keeps the action visible but disabled; every other state takes the base
        // denial.
        if (getPaymentStorage().getState() == 3) {
            setViewActionVisibleAndDisabled();
            return;
        }
        super.onDenied();
    }

    @Override
    protected Observable<FavouriteRequest> doRequest(FavouriteRequest r) {
        // Captured before any call is made, so the branch and later view actions reflect whether
        // the favourite existed when this request began.
        mIsExistingFavourite = getPaymentStorage().hasId();
        if (mIsExistingFavourite) {
            final FavouritePaymentRequest prequest = new FavouritePaymentRequest();
            prequest.setId(getPaymentStorage().getPayment().getId());
            prequest.setTitle(r.getTitle());
            prequest.setComment(r.getComment());
            prequest.setScheduleTask(r.getScheduleTask());
            prequest.setSum(r.getSum());
            // Fields start null and are filled inside the following flatMap from the fetched
            // favourite, so the update sends the fields the server returned for it.
            prequest.setFields(null);
            return new FavouritesApiCreatorProd().create().getFavourite(
                    getPaymentStorage().getAccountName(),
                    getPaymentStorage().getPayment().getId(),
                    true
            ).flatMap(payment -> {
                prequest.setFields(payment.getFields());
                return new FavouritesApiCreatorProd().create().updateFavourite(
                        getPaymentStorage().getAccountName(),
                        getPaymentStorage().getPayment().getId(),
                        prequest
                );
            })
                    .flatMap(updateFavourites())
                    .map(payment -> r);
        } else {
            // New favourite path: the same create call as FavouriteActionViewModel, with the
            // amount value sent as a string.
            return new FavouritesApiCreatorProd().create().createFavouriteFromPayment(
                    getPaymentStorage().getAccountName(),
                    getPaymentStorage().getAmountValue().toString(),
                    r
            )
                    .flatMap(updateFavourites())
                    .map(payment -> r);
        }
    }

    @NonNull
    private Func1<FavouritePayment, Observable<? extends FavouritePayment>> updateFavourites() {
        return paymentFavouritable -> {
            // The storage payment is replaced before the favourites reload; the reload's result is
            // dropped and the saved payment passed on.
            getPaymentStorage().setPayment(paymentFavouritable);
            return getPaymentStorage()
                    .createRequest(true)
                    .getFavourites()
                    .map(favourites -> paymentFavouritable);
        };
    }

    @Override
    protected UserAction defaultUserAction() {
        return new RegularUserAction();
    }

    @Override
    protected boolean initCondition(int paymentState) {
        // All three must hold; for example, a subscribable, editable payment in state 2 qualifies,
        // but the same payment in state 3 does not.
        return getPaymentStorage().isSubscribable()
                && getPaymentStorage().isEditable()
                && (paymentState == 1 || paymentState == 2);
    }

    @Override
    protected void onStorageUpdate(int state) {
        // State 0 skips init; unlike FavouriteActionViewModel, state 3 sends no extra view action
        // here.
        if (state != 0) {
            init(state);
        }
    }
}
