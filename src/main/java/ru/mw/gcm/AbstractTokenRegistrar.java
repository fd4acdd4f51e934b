/*
 * Gets a push token from a source supplied by a subclass, registers it with the server for the
 * current account, and reports the outcome as a WorkManager Result. syncTokenWithExtras bridges
 * fetchToken to RxJava 1 and retries it through RetryWithDelay. It then calls registerWithToken on
 * the io scheduler and turns any remaining error into failure. syncToken runs retryToken first and
 * then always runs syncTokenWithExtras with empty extras. A successful server request saves the
 * token for the account through FirebaseTokenStorage.
 */
package ru.mw.gcm;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import accounts2.AccountLoaderHolder;

import org.jetbrains.annotations.NotNull;

import app.widget.auth.ErrorHandler;

import ru.mw.error.ThrowableResolved;
import ru.mw.logger.QLoggerKt;
import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PushRegisterIdRequest;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Реализация PushTokenWorker с регистрацией токена на нашем сервере
 */

public abstract class AbstractTokenRegistrar implements PushTokenWorker {

    protected Context context;

    public AbstractTokenRegistrar(Context context) {
        this.context = context;
    }

    /**
     * Logs a registration failure and converts it into Result.failure() instead of an error
     * signal.
     */
    private static ListenableWorker.Result onRegistrationError(Throwable throwable) {
        Utils.logDebug(FirebaseTokenStorage.TAG, "registration task error " + throwable.toString());
        QLoggerKt.getLogger().logError("Notification Exception", "Can't register token", throwable);
        return ListenableWorker.Result.failure();
    }

    /**
     * Used as the last onErrorReturn of syncTokenWithExtras, so an error left after retries, from
     * fetching or registering, ends as a failure Result.
     */
    private static ListenableWorker.Result  onTokenError(Throwable throwable) {
        Utils.logDebug(FirebaseTokenStorage.TAG, "Can not get token from instanceId with exception " + throwable.toString());
        QLoggerKt.getLogger().logError("Notification Exception", "Can't get token from instanceId", throwable);
        return ListenableWorker.Result.failure();
    }

    private Single registerWithToken(String token) {
        Single single;
        // A null or empty token skips the network call and yields failure at once, after logging
        // an event.
        if (TextUtils.isEmpty(token)) {
            Utils.logDebug(FirebaseTokenStorage.TAG, "can not register empty token");
            QLoggerKt.getLogger().logEvent("Notification Exception", new HashMap<String, String>() {{
                put("description", "Token is empty");
            }});
            single = Single.just(ListenableWorker.Result.failure());
        } else {
            Utils.logDebug(FirebaseTokenStorage.TAG, "registration task with token " + token.substring(token.length() - 4));
            // The registration is resubscribed through RetryWithDelay when it errors with any
            // Exception; its loader is then mapped to Result.success().
            single = registerWithAccount(token)
                    .retryWhen(new RetryWithDelay(3, 1000, e -> isRetryableTokenError(e)))
                    .flatMap(requestLoader -> onRegistered(requestLoader));
        }
        return single;
    }

    @NotNull
    @Override
    public final io.reactivex.Single<ListenableWorker.Result> syncToken() {
        // The Result from retryToken is ignored; registration runs after it whether the delete
        // succeeded or not.
        return retryToken()
                .flatMap(result -> retryRegistration(result));
    }

    @NotNull
    @Override
    public final io.reactivex.Single<ListenableWorker.Result> syncTokenWithExtras(@NotNull Map<String, ?> extras) {
        // The token Single is bridged to RxJava 1 to chain with the RxJava 1 registration code,
        // then bridged back to RxJava 2 for the worker.
        return RxJavaInterop.toV2Single(RxJavaInterop.toV1Single(fetchToken(extras))
                .retryWhen(new RetryWithDelay(3, 1000, e -> isRetryableRegistrationError(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(token -> registerWithToken(token))
                .onErrorReturn(e -> onTokenError((Throwable) e)));
    }


    /**
     * The incoming Result is ignored and empty extras are passed on.
     */
    private SingleSource retryRegistration(ListenableWorker.Result result) throws Exception {
        return syncTokenWithExtras(Collections.<String, Object>emptyMap());
    }

    abstract io.reactivex.Single<String> fetchToken(@NotNull Map<String, ?> extras);

    abstract String getProviderName();

    /**
     * Guards the token-fetch retries; any Exception qualifies, so only a non-Exception Throwable
     * stops retrying early.
     */
    private static boolean isRetryableRegistrationError(Throwable throwable) {
        return throwable instanceof Exception;
    }

    /**
     * Guards the registration retries with the same rule: any Exception is retried.
     */
    private static boolean isRetryableTokenError(Throwable throwable) {
        return throwable instanceof Exception;
    }

    /**
     * The loader is not inspected here; reaching this point only means registerWithAccount emitted
     * instead of erroring.
     */
    private static Single onRegistered(AccountRequestLoader requestLoader) {
        return Single.just(ListenableWorker.Result.success())
                .onErrorReturn(e -> onRegistrationError(e));
    }

    /**
     * defer runs the account lookup and the blocking request at subscription time, so every retry
     * repeats them. accountName is a field initializer, read once when this method is called, so
     * retries reuse that name.
     */
    private Single<AccountRequestLoader> registerWithAccount(final String token) {
        return Single.defer(new Func0<Single<AccountRequestLoader>>() {
            String accountName = AccountLoaderHolder.getAccountLoader().getCurrentAccountName();
            @Override
            public Single<AccountRequestLoader> call() {
                for (Account account : AccountLoaderHolder.getAccountLoader().getAccounts()) {
                    // The account must match the current account name and ErrorHandler must hold a
                    // non-empty token; otherwise the loop moves on.
                    if (accountName.equals(account.name) && !TextUtils.isEmpty(ErrorHandler.getInstance().getToken())) {
                        AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
                        PushRegisterIdRequest.PushRegisterIdParams params = () -> passThrough(token);
                        requestLoader.configure(new PushRegisterIdRequest(getProviderName()), params, null);
                        requestLoader.execute(context);
                        // A QiwiXmlException failure does not error the stream. It falls through,
                        // is logged, and the loader is returned without saving the token. Other
                        // failures become an error that the caller may retry.
                        if (!requestLoader.isSuccessful()) {
                            Exception error = requestLoader.getException();
                            if (!(error instanceof QiwiXmlException)) {
                                return Single.error(error);
                            }
                        } else {
                            FirebaseTokenStorage.saveRegistrationId(context, token, accountName);
                        }

                        Utils.logDebug(FirebaseTokenStorage.TAG, requestLoader.getException() == null ? "Registered successfully" : requestLoader.getException().toString());
                        return Single.just(requestLoader);
                    }
                }
                Utils.logDebug(FirebaseTokenStorage.TAG, "error: empty executor");
                // Reached when no account matches or the ErrorHandler token is empty.
                return Single.error(new ThrowableResolved("empty executor"));
            }

            private String passThrough(String s) {
                return s;
            }
        });
    }
}
