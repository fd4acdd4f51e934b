/*
 * Keeps the Firebase push token registered with the server for the current account session, driven
 * by an "action" extra on each start intent. Intents are pushed into intentSubject and handled on
 * the io scheduler. "register" fetches the instance-ID token, skips it when TokenStorage already
 * holds it for the account, and otherwise sends it through an AccountRequest, saving it on
 * success. "recreate" first deletes the Firebase instance ID and the stored token, then registers
 * anew. The token fetch subscription lives in subscriptions, which is cleared whenever a new
 * intent arrives, and a registration result or a token failure stops the service.
 */
package ru.mw.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import ru.mw.authentication.AccountSessions;
import ru.mw.network.AccountRequest;
import ru.mw.protocol.api.core.ProcessException;
import ru.mw.protocol.api.core.config.AppConfig;
import ru.mw.protocol.api.core.requests.push.Request;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class FirebaseTokenActionsService extends Service
{
    /**
     * Each start intent is wrapped in a single-item Observable so that switchOnNext in onCreate
     * can switch to it.
     */
    private PublishSubject<Observable<Intent>> intentSubject = PublishSubject.create();
    /**
     * Holds only the token fetch subscription made by register; the server registration chain in
     * registerToken is not added here.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    protected void handleIntent(Intent intent)
    {
        // A null intent, or a missing or unknown action, does nothing.
        if (intent != null)
        {
            final String action = intent.getStringExtra("action");
            if (!TextUtils.isEmpty(action))
            {
                if ("recreate".equals(action))
                {
                    recreateInstance();
                }
                else if ("register".equals(action))
                {
                    register();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The intent is only queued here; handling happens asynchronously on the chain that
        // onCreate built before the first start command.
        intentSubject.onNext(Observable.just(intent));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate()
    {
        // Every new intent cancels the work still running for the previous one
        Observable.switchOnNext(intentSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(this::clearSubscriptions)
                .subscribe(this::handleIntent, Utils::logException);
    }

    private void clearSubscriptions(Intent intent)
    {
        subscriptions.clear();
    }

    private void recreateInstance()
    {
        try
        {
            // deleteInstanceId blocks and may throw IOException, in which case the stored token is
            // kept and no registration follows.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // The stored token is cleared before register, so the next fetched token is not
            // matched against the old stored value and skipped.
            TokenStorage.clearToken(getApplicationContext(), AccountSessions.getAccountName(getApplicationContext()));
            Utils.log("Firebase", "instance deleted in service");
            register();
        }
        catch (IOException e)
        {
            Utils.logException(e);
        }
    }

    private void register()
    {
        if (Utils.isPushSupported())
        {
            // fetchToken is retried through RetryWithDelay with 3 and 1000 while
            // shouldRetryRegistration accepts the error; a final failure is logged and stops the
            // service.
            subscriptions.add(
                    fetchToken()
                            .retryWhen(new RetryWithDelay(3, 1000, FirebaseTokenActionsService::shouldRetryRegistration))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    this::registerToken,
                                    throwable -> {
                                        logTokenError(throwable);
                                        stopSelf();
                                    }
                            )
            );
        }
    }

    private static boolean shouldRetryRegistration(Throwable throwable)
    {
        // Accepts every Exception subclass and rejects Errors and other Throwables.
        return throwable instanceof Exception;
    }

    private void registerToken(String token)
    {
        String pushToken = token;
        if (TextUtils.isEmpty(pushToken))
        {
            Utils.log("Firebase", "can not register empty token");
            return;
        }
        // A match with the token stored for the current account means the server already has it,
        // so nothing is sent.
        if (pushToken.equals(TokenStorage.getToken(getApplicationContext(), AccountSessions.getAccountName(getApplicationContext()))))
        {
            Utils.log("Firebase", "token already registered " + pushToken.substring(pushToken.length() - 4));
        }
        else
        {
            Utils.log("Firebase", "registration task with token " + pushToken.substring(pushToken.length() - 4));
            // This chain has no subscribeOn, so the request runs on the io thread that delivered
            // the token.
            registerWithServer(pushToken)
                    .retryWhen(new RetryWithDelay(3, 1000, FirebaseTokenActionsService::shouldRetryFetch))
                    .subscribe(this::onRegistered, this::onRegistrationError);
        }
    }

    private static boolean shouldRetryFetch(Throwable throwable)
    {
        return throwable instanceof Exception;
    }

    private void onRegistered(Object o)
    {
        stopSelf();
    }

    private void onRegistrationError(Object o)
    {
        Utils.log("Firebase", "registration task error " + o.toString());
        stopSelf();
    }

    private static void logTokenError(Throwable throwable)
    {
        Utils.log("Firebase", "Can not get token from instanceId with exception " + throwable.toString());
    }

    private Single<String> fetchToken()
    {
        // Single.create defers the Firebase call to subscription time, so every retry from
        // register asks for the token again.
        return Single
                .create(FirebaseTokenActionsService::requestToken);
    }

    private static void requestToken(SingleSubscriber<? super String> subscriber)
    {
        // The listeners bridge the Firebase Task into the Single: success emits the token, and
        // failure emits the exception that drives the retries.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnSuccessListener(instanceIdResult -> onTokenReceived(subscriber, instanceIdResult))
                .addOnFailureListener(exception -> onTokenFailed(subscriber, exception));
    }

    private static void onTokenReceived(SingleSubscriber<? super String> subscriber, InstanceIdResult result)
    {
        Utils.log("Firebase", "actual token received");
        subscriber.onSuccess(result.getToken());
    }

    private static void onTokenFailed(SingleSubscriber<? super String> subscriber, Exception exception)
    {
        subscriber.onError(exception);
    }

    private Observable registerWithServer(final String pushToken)
    {
        Observable observable = Observable.defer(new Func0<Observable>()
        {
            // context and accountName are captured when registerWithServer is called, while the
            // account search and the request run only when the deferred Observable is subscribed,
            // once per retry.
            Context context = getApplicationContext();
            String accountName = AccountSessions.getAccountName(getApplicationContext());

            @Override
            public Observable call()
            {
                return this.buildAccountObservable();
            }

            public Observable<AccountRequest> buildAccountObservable()
            {
                AccountRequest executor;

                for (Account account : AccountManager.get(context).getAccountsByType("ru.mw.account"))
                {
                    // Only the account whose name matches the current session gets the request,
                    // and only while AppConfig holds a non-empty access token.
                    if (accountName.equals(account.name) && !TextUtils
                            .isEmpty(AppConfig.getInstance().getAccessToken()))
                    {
                        executor = new AccountRequest(account, context);
                        // The Request reads the push token through this provider, and
                        // identityToken returns it unchanged.
                        Request.TokenProvider correspondenceRequest = () -> identityToken(pushToken);

                        executor.addRequest(new Request(), correspondenceRequest, null);
                        executor.execute(context);

                        if (!executor.isSuccessful())
                        {
                            Exception e = executor.getException();
                            // A ProcessException still counts as a finished registration attempt
                            if (!(e instanceof ProcessException))
                            {
                                // Other failures become an error, which retryWhen in registerToken
                                // may resubscribe and which otherwise ends in onRegistrationError.
                                return Observable.error(e);
                            }
                        }
                        else
                        {
                            // The token is saved only on success, so after a ProcessException the
                            // next register sends it again.
                            TokenStorage.saveToken(context, pushToken, accountName);
                        }
                        Utils.log("Firebase",
                                executor.getException() == null ? "Registered successfully" : executor.getException().toString());
                        return Observable.just(executor);
                    }
                }
                Utils.log("Firebase", "error: empty executor");
                // Without a matching account the Observable completes without emitting, so neither
                // onRegistered nor onRegistrationError runs.
                return Observable.empty();
            }

            private String identityToken(String pushToken)
            {
                return pushToken;
            }
        });
        return observable;
    }
}
