/*
 * Android service holding logic to replenish a token's offline data. replenish asks the Api for an
 * ODA replenishment by token id, passes the server's reply to the Visa SDK through
 * processReplenishResponse, and reports failures through a lazily created ErrorNotifier. Every
 * subscription goes into one lazily created CompositeSubscription, which onDestroy unsubscribes so
 * requests in flight stop when the service dies. onBind returns null, so clients can start this
 * service but cannot bind to it.
 */
package ru.mw.hce.oda.replenishment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import o.Inject;
import o.AccountStorage;
import o.ErrorNotifier;
import o.Api;
import o.Observable;
import o.Subscriber;
import o.CompositeSubscription;

public class ODAReplenishmentService extends Service {

    private static final String TAG = ODAReplenishmentService.class.getSimpleName();

    @Inject
    public Api mApi;
    @Inject
    public VisaPaymentSDK mVisaPaymentSDK;

    @Inject
    public AccountStorage mAccountStorage;

    /**
     * Created on first use by getSubscriptions; unsubscribing it in onDestroy cancels every
     * request added to it.
     */
    private CompositeSubscription subscriptions;

    private ErrorNotifier errorNotifier;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy keeps pending replenish results from reaching a
        // destroyed service.
        getSubscriptions().unsubscribe();
        super.onDestroy();
    }

    private void replenish(final TokenKey tokenKey) {

        // With no token key, or (below) no current account, the method returns silently and
        // reports no error.
        if (tokenKey == null) {
            return;
        }

        if (mAccountStorage.getCurrentAccount() == null) {
            return;
        }

        // The long token id is sent as its decimal string, e.g. 42 becomes "42"; map runs
        // processReplenishResponse on each reply before the subscriber sees it.
        Observable<ReplenishODAResponse> replenishObservable =
                mApi.replenishOda(Long.toString(tokenKey.getTokenId()))
                        .map(response -> processReplenishResponse(this, tokenKey, response));

        getSubscriptions().add(replenishObservable.subscribe(new Subscriber<ReplenishODAResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures from the Api call and exceptions thrown by the SDK inside map both
                // arrive here.
                getErrorNotifier().report(throwable);
            }

            @Override
            public void onNext(ReplenishODAResponse replenishODAResponse) {
                handleResponse(replenishODAResponse);
            }

            public void handleResponse(ReplenishODAResponse response) {
            }
        }));
    }

    /**
     * Static, so the map lambda passes the service in; the SDK consumes the server's reply, and
     * subscribers receive a new empty ReplenishODAResponse instead of the server's object.
     */
    public static ReplenishODAResponse processReplenishResponse(ODAReplenishmentService service, TokenKey tokenKey,
                                                          ReplenishODAResponse response) {
        service.mVisaPaymentSDK.processODAReplenishResponse(tokenKey, response);
        return new ReplenishODAResponse();
    }

    /**
     * Lazily creates the shared container; there is no locking, so concurrent first calls could
     * each create one.
     */
    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Lazily creates the notifier on first use and returns the same instance afterwards.
     */
    public ErrorNotifier getErrorNotifier() {
        if (errorNotifier == null) {
            errorNotifier = new ErrorNotifier();
        }
        return errorNotifier;
    }
}
