/*
 * Android service that replenishes LUK data for the provisioned token. When the intent carries a
 * "TOKENS" extra, onStartCommand marks replenishing in TokenPrefs and starts
 * HCETokenStatusCheckService. When TokenPrefs reports a pending replenish or the force extra is
 * present, it resolves the token key from the stored provisioned token id and calls replenish.
 * replenish builds a request through the Visa SDK, sends it, hands the reply back to the SDK, then
 * sends an acknowledgement. The persisted TokenPrefs flag is cleared on success and set to true on
 * failure or skip, while the in-memory replenishing field blocks overlapping runs.
 */
package ru.mw.hce.replenishment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import o.Inject;
import o.MediaType;
import o.ResponseBody;
import o.BufferedSource;
import o.AccountStorage;
import o.ErrorNotifier;
import o.Api;
import o.Func1;
import o.Subscriber;
import o.Observable;
import o.Schedulers;
import o.CompositeSubscription;
import o.TokenPrefs;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.hce.model.ReplenishLUKRequest;
import ru.mw.hce.status.HCETokenStatusCheckService;
import ru.mw.utils.Utils;

public class HCETokenReplenishmentService extends Service {

    private static final String TAG = HCETokenReplenishmentService.class.getSimpleName();

    /**
     * Extra key that forces a replenish even when TokenPrefs.needsReplenish is false;
     * HCETokenStatusCheckService sets it, and only its presence is checked, not its value.
     */
    public static String forceReplenishExtra = "force_replenish";

    @Inject
    public Api mApi;
    @Inject
    public VisaPaymentSDK mVisaPaymentSDK;

    @Inject
    public AccountStorage mAccountStorage;

    private CompositeSubscription subscriptions;

    private ErrorNotifier errorNotifier;

    /**
     * In-memory guard against overlapping replenish calls, set when a request starts and cleared
     * by resetReplenishing; it lasts only as long as this service instance, unlike the TokenPrefs
     * flag.
     */
    private boolean replenishing = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This branch does not replenish by itself: it injects dependencies, marks the persisted
        // flag and leaves it to the status check service whether to come back here with the force
        // extra.
        if (intent != null && intent.hasExtra("TOKENS")) {
            ((AuthenticatedApplication) getApplication()).appComponent().hceComponent().inject(this);
            TokenPrefs.setReplenishing(this, true);
            startService(new Intent(this, HCETokenStatusCheckService.class));
        } else if (TokenPrefs.needsReplenish(this) || intent.hasExtra(forceReplenishExtra)) {
            ((AuthenticatedApplication) getApplication()).appComponent().hceComponent().inject(this);
            // The injection above must run first because mVisaPaymentSDK and mAccountStorage are
            // used below; TextUtils.isEmpty treats both a null and an empty stored id as nothing
            // to replenish.
            if (!TextUtils.isEmpty(TokenPrefs.getProvisionedTokenId(this))) {
                replenish(mVisaPaymentSDK.getTokenKeyForProvisionedToken(
                        TokenPrefs.getProvisionedTokenId(this)));
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops an in-flight replenish chain, so its callbacks do not write
        // TokenPrefs after destruction.
        getSubscriptions().unsubscribe();
        super.onDestroy();
    }

    private void replenish(final TokenKey tokenKey) {
        // A run already in flight, a null token key or no current account all skip the network
        // call, but TokenPrefs' replenishing flag is still set to true rather than left unchanged.
        if (replenishing || tokenKey == null || mAccountStorage.getCurrentAccount() == null) {
            TokenPrefs.setReplenishing(this, true);
            return;
        }

        // Set before the request is built, so a later onStartCommand that arrives while this
        // request is pending takes the skip branch above.
        replenishing = true;
        ReplenishLUKRequest replenishLUKRequest = new ReplenishLUKRequest();
        ReplenishRequest replenishRequest = mVisaPaymentSDK.constructReplenishRequest(tokenKey);
        replenishRequest.setEncryptionMetaData(null);
        replenishLUKRequest.setReplenishRequest(replenishRequest);

        // The provisioned token id comes from the SDK's token data for this key, not from
        // TokenPrefs; flatMap sends the acknowledgement only after a replenish reply has arrived.
        Observable<ResponseBody> tokenObservable =
                mApi.replenishToken(mVisaPaymentSDK.getTokenData(tokenKey).getVProvisionedTokenID(),
                        replenishLUKRequest)
                        .flatMap(new Func1<ReplenishResponse, Observable<ResponseBody>>() {
                            @Override
                            public Observable<ResponseBody> call(ReplenishResponse replenishResponse) {
                                // The SDK processes the new token info before the acknowledgement
                                // request is built for the same key; if this throws, no
                                // acknowledgement is sent and onError receives the exception.
                                mVisaPaymentSDK.processReplenishmentResponse(tokenKey, replenishResponse.getTokenInfo());
                                return mApi.acknowledgeReplenishment(
                                        mVisaPaymentSDK.getTokenData(tokenKey).getVProvisionedTokenID(),
                                        mVisaPaymentSDK.constructReplenishAcknowledgementRequest(tokenKey))
                                        // a failed acknowledgement still ends with an empty body
                                        .onErrorResumeNext(new Func1<Throwable, Observable<ResponseBody>>() {
                                            @Override
                                            public Observable<ResponseBody> call(Throwable throwable) {
                                                // The fallback body has the same shape as
                                                // LoadingResponseBody, so onNext and handleResult
                                                // still run and clear the persisted flag after a
                                                // failed acknowledgement.
                                                return Observable.<ResponseBody>just(new ResponseBody() {
                                                    @Nullable
                                                    @Override
                                                    public MediaType contentType() {
                                                        return null;
                                                    }

                                                    @Override
                                                    public long contentLength() {
                                                        return 0;
                                                    }

                                                    @Override
                                                    public BufferedSource source() {
                                                        return null;
                                                    }
                                                });
                                            }
                                        });
                            }
                        });

        // clears the in-progress flag once the request has finished
        getSubscriptions().add(tokenObservable.ˊ(() -> resetReplenishing(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No observeOn is applied, so these callbacks run on whatever thread the
                        // chain emits on; errors go to Utils.reportError rather than
                        // getErrorNotifier, and the persisted flag stays true.
                        TokenPrefs.setReplenishing(HCETokenReplenishmentService.this, true);
                        Utils.reportError(throwable);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResult(responseBody);
                    }

                    public void handleResult(ResponseBody responseBody) {
                        // Any value that reaches onNext, including the empty body after a
                        // swallowed acknowledgement error, counts as success and clears the
                        // persisted flag.
                        TokenPrefs.setReplenishing(HCETokenReplenishmentService.this, false);
                    }
                }));
    }

    /**
     * Static helper used by the completion hook above; it clears only the in-memory field, leaving
     * the TokenPrefs flag to the subscriber callbacks.
     */
    public static void resetReplenishing(HCETokenReplenishmentService service) {
        service.replenishing = false;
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
