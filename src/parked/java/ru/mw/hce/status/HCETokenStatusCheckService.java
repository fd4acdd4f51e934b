/*
 * Android service that asks the server for the provisioned token's status and acts on it.
 * onStartCommand injects dependencies, then calls checkTokenStatus only if the token is set up,
 * registered and ready, or a replenish is pending, and a provisioned token id is stored. The reply
 * is handled on the main thread: the TokenPrefs status is reset, an inactive token is passed to
 * TokenPrefs.onTokenInactive, and an active one starts HCETokenReplenishmentService with the force
 * extra when the server or TokenPrefs reports a need.
 */
package ru.mw.hce.status;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;

import o.Inject;
import o.AccountStorage;
import o.TokenPrefs;
import o.Api;
import o.Subscriber;
import o.Observable;
import o.AndroidSchedulers;
import o.Schedulers;
import o.CompositeSubscription;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.hce.model.HCETokenStatusResponse;
import ru.mw.hce.replenishment.HCETokenReplenishmentService;

public class HCETokenStatusCheckService extends Service {

    @Inject
    public Api mApi;
    @Inject
    public VisaPaymentSDK mVisaPaymentSDK;

    @Inject
    public AccountStorage mAccountStorage;

    private CompositeSubscription subscriptions;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((AuthenticatedApplication) getApplicationContext()).appComponent().statusComponent().inject(this);

        // The SDK is null-checked before use; e.g. a token that is set up and registered but not
        // ready, with no pending replenish, makes no request at all.
        if (((TokenPrefs.isSetUp(this) && TokenPrefs.isRegistered(this) && TokenPrefs.isReady(this))
                || TokenPrefs.needsReplenish(getApplicationContext())) && mVisaPaymentSDK != null &&
                !TextUtils.isEmpty(TokenPrefs.getProvisionedTokenId(this))) {
            checkTokenStatus(mVisaPaymentSDK.getTokenKeyForProvisionedToken(
                    TokenPrefs.getProvisionedTokenId(this)));
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a pending status request, so handleStatus cannot run after the
        // service is destroyed.
        getSubscriptions().unsubscribe();
        super.onDestroy();
    }

    private void checkTokenStatus(final TokenKey tokenKey) {
        // A null token key, or (below) no current account, returns silently; the current account
        // is read again later in handleStatus.
        if (tokenKey == null) {
            return;
        }

        if (mAccountStorage.getCurrentAccount() == null) {
            return;
        }

        Observable<HCETokenStatusResponse> observable = mApi.getTokenStatus(
                mVisaPaymentSDK.getTokenData(tokenKey).getVProvisionedTokenID());
        // subscribeOn moves the request onto an io thread, and observeOn delivers the result on
        // the main thread, where handleStatus writes TokenPrefs and may start another service.
        getSubscriptions().add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HCETokenStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(HCETokenStatusResponse tokenStatusResponse) {
                        handleStatus(tokenStatusResponse);
                    }

                    public void handleStatus(HCETokenStatusResponse tokenStatusResponse) {
                        // The status is reset before either branch runs, so every reply resets it,
                        // whether the token is active or not.
                        TokenPrefs.resetStatus(HCETokenStatusCheckService.this);
                        // Any status other than ACTIVE, including a null one, is treated as
                        // inactive, because ACTIVE.equals(null) is false.
                        if (!TokenStatus.ACTIVE.equals(tokenStatusResponse.response.tokenInfo
                                .getTokenStatus())) {
                            TokenPrefs.onTokenInactive(getApplicationContext(), mVisaPaymentSDK,
                                    mAccountStorage.getCurrentAccount().name);
                        } else if ("NEED_REPLENISH".equals(tokenStatusResponse.lukStatus)
                                || TokenPrefs.needsReplenish(getApplicationContext())) {
                            // Replenishment starts when the server's lukStatus is "NEED_REPLENISH"
                            // or when TokenPrefs already records a need, even if the server
                            // reports otherwise.
                            startReplenishment();
                        }
                    }
                }));
    }

    /**
     * The force extra is always set, so the replenishment service calls replenish even when
     * TokenPrefs.needsReplenish is false; the extra's value "replenish" is never read.
     */
    private void startReplenishment() {
        Intent intent = new Intent(this, HCETokenReplenishmentService.class);
        intent.putExtra(HCETokenReplenishmentService.forceReplenishExtra, "replenish");
        startService(intent);
    }

    /**
     * Lazily creates the shared container that onDestroy unsubscribes.
     */
    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }
}
