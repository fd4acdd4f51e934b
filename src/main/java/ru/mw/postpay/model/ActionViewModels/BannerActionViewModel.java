/*
 * Shows the stored banner as a post-payment action and reports banner analytics. On the first
 * storage update the banner is shown only if the payment is not mobile commerce and a banner model
 * exists. When shown, a VIEW analytic is sent and a banner view action carrying the banner is
 * emitted. A banner user action carries a BannerActionRequest. That request is echoed by
 * doRequest, and onSuccess then sends a CLICK analytic and a view action with action 14 and the
 * banner's URI.
 */
package ru.mw.postpay.model.ActionViewModels;

import ru.mw.history.model.action.UserActions.BannerUserAction;
import ru.mw.history.model.action.ViewActions.BannerViewAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.utils.Utils;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class BannerActionViewModel extends ActionViewModel<BannerActionViewModel.BannerActionRequest> {
    public BannerActionViewModel(PublishSubject<UserAction> mUserActionPS,
                                 Subject<ViewAction, ViewAction> mViewActionPS,
                                 PostpayPaymentStorage paymentStorage) {
        super(mUserActionPS, mViewActionPS, paymentStorage);
    }

    @Override
    protected boolean initCondition(int currentState) {
        // Checked once, on the first storage update, and the banner must exist then, because
        // onReady and onSuccess read its id without a null check.
        return !getPaymentStorage().isMobileCommerce()
            && getPaymentStorage().getBannerModel() != null;
    }

    @Override
    protected void onReady() {
        Banner banner = getPaymentStorage().getBannerModel();
        getPaymentStorage().sendBannerAnalytic(getPaymentStorage()
            .getBannerModel().getId(), BannerEvent.VIEW);
        sendViewAction(new BannerViewAction(banner).setAction(10));
    }

    @Override
    protected UserAction defaultUserAction() {
        return new BannerUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new BannerViewAction().setAction(10);
    }

    /**
     * Replaces the base pipe: no loading view action (state 1, action 12) is sent, and an error in
     * the user-action stream is logged instead of going unhandled.
     */
    @Override
    public void runViewActionPipe() {
        getCompositeSubscription().add(mUserActionPS
                .filter(userAction -> userAction.getClass()
                        .isInstance(defaultUserAction()))
                .subscribe(action -> {
                            BannerActionRequest request = (BannerActionRequest) action.getRequest();
                            request(request);
                        },
                        Utils::logThrowable));
    }

    @Override
    protected Observable<BannerActionRequest> doRequest(BannerActionRequest request) {
        // Echoes the request, so every click goes straight to onSuccess unless ResultTransformer
        // intervenes.
        return Observable.just(request);
    }

    @Override
    protected PostpayPaymentStorage getPaymentStorage() {
        // The cast holds because the only constructor takes a PostpayPaymentStorage.
        return (PostpayPaymentStorage) super.getPaymentStorage();
    }

    /**
     * Without a super call the pipes stay open, so each click sends another CLICK analytic and
     * navigation action; the analytic id comes from the storage's banner, the URI from the
     * request's banner.
     */
    @Override
    protected void onSuccess(BannerActionRequest request) {
        getPaymentStorage().sendBannerAnalytic(getPaymentStorage()
            .getBannerModel().getId(), BannerEvent.CLICK);
        sendViewAction(defaultViewAction().setAction(14).setUri(request.getBannerEvam().getUri()));
    }

    public static class BannerActionRequest {
        private Banner mBannerEvam;

        public BannerActionRequest(Banner mBannerEvam) {
            this.mBannerEvam = mBannerEvam;
        }

        public Banner getBannerEvam() {
            return mBannerEvam;
        }
    }
}
