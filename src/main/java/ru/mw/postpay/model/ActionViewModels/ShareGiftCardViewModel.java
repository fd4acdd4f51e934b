/*
 * Builds a shareable greeting-card image for a completed payment and reports progress as view
 * actions. A request takes the stored payment details and looks up a card offer by the details'
 * title. It then asks for a card generated with the payment sum and subtitle, downloads the image
 * and decodes it into a Bitmap set on those details. The finished request is cached, so later
 * requests and a write-permission grant reuse it without new network calls. Request subscriptions
 * live in their own composite, so a cancel action stops only them; the success timer and the
 * user-action listener live in the base composite.
 */
package ru.mw.postpay.model.ActionViewModels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import app.dorlaren.GreetingCardImageApi;
import app.dorlaren.DorlaRenApi;
import app.json.model.LocationDto;
import app.json.model.OfferDto;
import app.json.model.PaymentSummaryDto;

import ru.mw.R;
import ru.mw.error.ThrowableResolved;
import ru.mw.postpay.model.UserActions.CancelShareGiftCardUserAction;
import ru.mw.postpay.model.UserActions.PermissionWriteGrantedShareGiftCardUserAction;
import ru.mw.postpay.model.UserActions.ShareGiftCardUserAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ShareGiftCardViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayDetails;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class ShareGiftCardViewModel
        extends ActionViewModel<ShareGiftCardViewModel.ShareGiftCardRequest> {

    /**
     * Set in onSuccess for every completed request, including one whose details are null. Once
     * set, it makes doRequest return at once and is replayed on a write-permission grant. Nothing
     * in this class resets it.
     */
    private ShareGiftCardRequest mCashedShareGiftCardRequest;
    /**
     * Holds only the subscriptions started by request(). clear() unsubscribes them on a cancel
     * action, and the composite stays usable for the next request.
     */
    private CompositeSubscription mShareComposite = new CompositeSubscription();

    public ShareGiftCardViewModel(PublishSubject<UserAction> userActionPS, Subject<ViewAction, ViewAction> viewActionPS, PostpayPaymentStorage postpayPaymentStorage) {
        super(userActionPS, viewActionPS, postpayPaymentStorage);
    }

    @Override
    protected boolean initCondition(int state) {
        // True only when details exist and have a non-empty title. TextUtils.isEmpty treats both
        // null and "" as empty, and the state argument is not consulted.
        return getPaymentStorage().getDetails() != null && !
                TextUtils.isEmpty(getPaymentStorage().getDetails().getTitle());
    }

    @Override
    protected void onReady() {
        PostpayDetails details = getPaymentStorage().getDetails();
        // Publishes the stored details with view state 2 and action 10, the same codes the success
        // timer sends again after 2000 ms.
        sendViewAction(new ShareGiftCardViewAction(details).setViewState(2).setAction(10));
    }

    @Override
    public void runViewActionPipe() {
        super.runViewActionPipe();
        // Added to the base composite rather than mShareComposite, so a cancel action does not
        // remove this listener.
        getCompositeSubscription().add(mUserActionPS
                .filter(userAction -> userAction instanceof PermissionWriteGrantedShareGiftCardUserAction ||
                        userAction instanceof CancelShareGiftCardUserAction).subscribe(userAction -> {
                    // Cancel drops any in-flight card request. A granted write permission replays
                    // the cached result through onSuccess, and does nothing if no request has
                    // finished yet.
                    if (userAction instanceof CancelShareGiftCardUserAction) {
                        mShareComposite.clear();
                    } else if (mCashedShareGiftCardRequest != null) {
                        onSuccess(mCashedShareGiftCardRequest);
                    }
                }));
    }

    @Override
    protected Observable<ShareGiftCardRequest> doRequest(final ShareGiftCardRequest request) {
        // Открытка уже получена ранее: не запрашиваем её повторно, а берём сохранённую
        if (mCashedShareGiftCardRequest != null) {
            return Observable.just(mCashedShareGiftCardRequest);
        }

        // The request keeps the details reference from storage, and the bitmap is later attached
        // to whatever object is held here.
        if (getPaymentStorage() != null && getPaymentStorage().getDetails() != null) {
            request.setGiftCardPostPayStorage(getPaymentStorage().getDetails());
        }

        // Without details or a title there is nothing to look up, so the request is emitted as is;
        // onSuccess then sends the error action when details are null.
        if(request.getGiftCardPostPayStorage() == null || request.getGiftCardPostPayStorage().getTitle() == null) {
            return Observable.just(request);
        }

        // Runs the chain offer by title, card generation, image download, then decode. A new API
        // instance is created for each request.
        final DorlaRenApi api = new DorlaRenApi.DorlaRenApiImpl();
        return api.getCard(request.getGiftCardPostPayStorage().getTitle()).flatMap(new Func1<OfferDto, Observable<LocationDto>>() {
            @Override
            public Observable<LocationDto> call(OfferDto offerDtoResponse) {
                // The offer id is sent as a string (id 42 becomes "42"). The false flag, the
                // payment sum and the subtitle are passed straight to generateCard.
                return api.generateCard(String.valueOf(offerDtoResponse.getId()), false, new PaymentSummaryDto(request.getGiftCardPostPayStorage().getAmount().getSum(), request.getGiftCardPostPayStorage().getSubtitle()));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                flatMap(new Func1<LocationDto, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(LocationDto locationDto) {
                        // Fetches the generated image from the returned location through a service
                        // from createJsonEdgeService configured with useBearerAuth, subscribed on
                        // the IO scheduler.
                        return new NetworkClientFactory().createJsonEdgeService(QiwiInterceptor.Builder::useBearerAuth).create(GreetingCardImageApi.class)
                                .getGreetingCardImage(locationDto.getLocation()).subscribeOn(Schedulers.io());
                    }
                }).map(new Func1<ResponseBody, ShareGiftCardRequest>() {
                    @Override
                    public ShareGiftCardRequest call(ResponseBody response) {
                        // BitmapFactory returns null for bytes it cannot decode, and that case is
                        // reported as an error, so nothing is cached.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.byteStream());
                        if (bitmap == null) {
                            throw new ThrowableResolved(R.string.cannot_load_gifcard_img_from_postpay);
                        }
                        // Returns the same request instance with the bitmap set on its details,
                        // which is what onSuccess then caches.
                        return request.setGiftCardBitmap(bitmap);
                    }
                });
    }

    @Override
    protected PostpayPaymentStorage getPaymentStorage() {
        // Narrows the base storage type so getDetails is reachable. The constructor only accepts a
        // PostpayPaymentStorage.
        return (PostpayPaymentStorage) super.getPaymentStorage();
    }

    @Override
    protected void onSuccess(final ShareGiftCardRequest response) {
        // Cached before the null check, so even a result without details is stored and returned by
        // every later doRequest.
        mCashedShareGiftCardRequest = response;
        if (response.getGiftCardPostPayStorage() == null) {
            // Sends view action 13 with view state 2 and a resolved error carrying the gift-card
            // image message.
            sendViewAction(defaultViewAction().setAction(13).setViewState(2).setException(new ThrowableResolved(R.string.cannot_load_gifcard_img_from_postpay)));
            return;
        }
        // Action 15 is shown first, then a 2000 ms timer switches back to action 10 with the same
        // details. The timer lives in the base composite, so a cancel action does not stop it, and
        // timer errors are only logged.
        sendViewAction(new ShareGiftCardViewAction(response.getGiftCardPostPayStorage()).setAction(15).setViewState(2));
        getCompositeSubscription().add(Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> sendViewAction(new ShareGiftCardViewAction(response.getGiftCardPostPayStorage()).setAction(10).setViewState(2)),
                        Utils::logThrowable));
    }

    @Override
    protected void request(ShareGiftCardRequest request) {
        // Running the request inside mShareComposite is what lets a cancel action unsubscribe it.
        // Results go to onSuccess and failures go to onError.
        mShareComposite.add(doRequest(request).compose(new ResultTransformer<ShareGiftCardRequest>()).subscribe(this::onSuccess, this::onError));
    }

    @Override
    protected UserAction defaultUserAction() {
        // Each default user action yields a fresh, empty request through its getRequest override.
        return new ShareGiftCardUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        // Carries no details, unlike the actions sent from onReady and onSuccess.
        return new ShareGiftCardViewAction().setViewState(2);
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
    }

    /**
     * Mutable holder passed through the pipeline. It keeps only a details reference and no bitmap
     * of its own.
     */
    public static class ShareGiftCardRequest {

        private PostpayDetails mGiftCardPostPayStorage;

        public ShareGiftCardRequest setGiftCardBitmap(Bitmap giftCardBitmap) {
            // Without details the bitmap is dropped. Either way the method returns this, so it can
            // serve as the value of the map step.
            if (getGiftCardPostPayStorage() != null) {
                getGiftCardPostPayStorage().setBitmap(giftCardBitmap);
            }
            return this;
        }

        public PostpayDetails getGiftCardPostPayStorage() {
            return mGiftCardPostPayStorage;
        }

        public void setGiftCardPostPayStorage(PostpayDetails postPayStorage) {
            mGiftCardPostPayStorage = postPayStorage;
        }
    }
}
