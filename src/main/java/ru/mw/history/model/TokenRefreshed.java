/*
 * Retry handler with the shape retryWhen expects: it maps a stream of failures to a stream whose
 * emissions trigger resubscription. An authorization error runs the callback, then waits for a
 * token refresh before retrying; any other error ends the retries with that error.
 */
package ru.mw.history.model;

import ru.mw.authentication.utils.ErrorMapper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import app.widget.auth.ErrorHandler;

public class TokenRefreshed implements Func1<Observable<? extends Throwable>, Observable<?>> {
    Action1<Throwable> mAction;

    public TokenRefreshed(Action1<Throwable> action) {
        mAction = action;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .switchMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (isAuthError(throwable)) {
                            mAction.call(throwable);
                            return ErrorHandler.getInstance().refreshToken();
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    private boolean isAuthError(Throwable throwable) {
        return ErrorMapper.ErrorKind.NO_AUTH_ERROR == ErrorMapper.classifyNetworkError(throwable);
    }
}
