/*
 * Opens LockerActivity for the stored account when a retryable network error arrives, then passes
 * the error on. Session-expired, connect-failure and generic errors are only forwarded. Whatever
 * callback was last given to setListener receives each error after this handler's own work, and
 * while none is set, forwarding does nothing. The context passed to the constructor is reused to
 * launch the activity.
 */
package ru.mw.network.helpers;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.mw.LockerActivity;
import ru.mw.qiwiwallet.networking.network.NetworkErrorHandler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

public class AccountLockerErrorHandler implements NetworkErrorHandler.ErrorCallback {

    private NetworkErrorHandler.ErrorCallback listener;
    private Context context;

    private Account account;

    public AccountLockerErrorHandler(Context context,Account account) {
        this.context = context;
        this.account = account;
    }

    /**
     * Observable.defer wraps the launch and the stream subscribes on the Android main thread, so
     * startActivity runs there once connect() is called, not on the caller's thread. The TRUE it
     * emits has no subscriber.
     */
    private void startLockerActivity(final Account account, final Context context) {
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                context.startActivity(new Intent(context, LockerActivity.class)
                        .addFlags((context instanceof Activity) ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("intent_key", (context instanceof Activity) ? ((Activity) context).getIntent() : null)
                        .putExtra("account",account)
                        .putExtra("fragment","3"));

                return Observable.just(Boolean.TRUE);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .publish()
                .connect();
    }


    @Override
    public void onRetryableError(Exception e) {
        startLockerActivity(account, context);
        if (listener != null) listener.onRetryableError(e);
    }

    @Override
    public void onSessionExpired(Exception e) {
        if (listener != null) listener.onSessionExpired(e);
    }

    @Override
    public void onConnectFailure(Exception e) {
        if (listener != null) listener.onConnectFailure(e);
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) listener.onError(e);
    }

    public void setListener(NetworkErrorHandler.ErrorCallback lisener) {
        this.listener = lisener;
    }

}
