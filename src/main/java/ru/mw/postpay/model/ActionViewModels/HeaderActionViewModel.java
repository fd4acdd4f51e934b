/*
 * Feeds the post-payment header from storage. A single cached HeaderViewAction is filled with the
 * formatted amount, the default title and the mobile-commerce flag, and it is re-sent as ready on
 * every storage update. User actions never reach it.
 */
package ru.mw.postpay.model.ActionViewModels;

import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.HeaderViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class HeaderActionViewModel extends ActionViewModel {
    /**
     * A single instance is reused, so each send mutates and re-emits the same object.
     */
    HeaderViewAction mHeaderViewAction;

    private HeaderViewAction getViewAction() {
        if (mHeaderViewAction == null) {
            mHeaderViewAction = new HeaderViewAction();
        }
        return mHeaderViewAction;
    }

    @Override
    protected boolean initCondition(int currentState) {
        return true;
    }

    public HeaderActionViewModel(PublishSubject users, Subject view, FavouritePaymentController storage) {
        super(users, view, storage);
    }

    @Override
    protected void init(int currentState) {
        // Overrides the base once-only guard, so every storage update rebuilds and resends the
        // header; the storage must be a PostpayPaymentStorage or the cast throws
        // ClassCastException.
        getViewAction().setAmount(getPaymentStorage().getAmountFormatter());
        getViewAction().setProviderName(getPaymentStorage().getDefaultTitle());
        getViewAction().setMobileCommerce(((PostpayPaymentStorage) getPaymentStorage()).isMobileCommerce());
        onReady();
    }

    @Override
    protected UserAction defaultUserAction() {
        // With null here the base filter's isInstance(null) is always false, so no user action
        // passes and doRequest is never reached through that pipe.
        return null;
    }

    @Override
    protected ViewAction defaultViewAction() {
        return getViewAction();
    }

    @Override
    protected Observable doRequest(Object request) {
        return null;
    }
}
