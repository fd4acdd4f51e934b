/*
 * Runs one refresh of the widget access token for whoever subscribes to observeNewToken. The first
 * subscription reads the stored refresh token and calls the auth API on the io scheduler. On
 * success it stores the new tokens and emits Unit; on failure it clears the stored keys and emits
 * an error. Subscribers that arrive while the subscription field is set join the pending refresh.
 */
package ru.mw.balancesV2.api

import app.auth.TokenResponse
import app.widget.auth.WidgetCryptoKeysStorage
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.utils.DeviceCipher
import ru.mw.logger.getLogger
import ru.mw.utils.Utils
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class TokenRefresher(
        private val authApi: AuthApi,
        private val keysStorage: WidgetCryptoKeysStorage,
) {

    /**
     * A PublishSubject does not replay, so a subscriber that arrives after the result has been
     * sent never receives it.
     */
    private val newToken = PublishSubject.create<Unit>();
    private var subscription: Subscription? = null

    fun observeNewToken(): Observable<*> = newToken.doOnSubscribe(::onSubscribe);

    private fun onSubscribe() {
        synchronized(this) {
            // Together with the lock, this null check lets only one refresh per instance be in
            // flight.
            if (subscription == null) {
                refresh();
            }
        }
    }

    private fun refresh() {
        subscription = Observable
                .fromCallable(::readRefreshToken)
                .flatMap(::requestRefresh)
                .subscribeOn(Schedulers.io())
                .subscribe(::onRefreshed, ::onRefreshFailed);
    }

    private fun onRefreshed(tokens: TokenResponse) {
        try {
            keysStorage.saveAccessToken(tokens.accessToken);
            keysStorage.saveRefreshToken(tokens.refreshToken, DeviceCipher.getInstance());
        } catch (e: Exception) {
            getLogger().logError("TokenRefresher", "attempt save refreshed tokens", AttemptSaveTokensException(e));
            Utils.logThrowable(e);
        }
        // Emitted even when storing the tokens failed, so waiting requests are still retried.
        newToken.onNext(Unit);
        synchronized(this) {
            subscription?.unsubscribe();
            subscription = null;
        }
    }

    private fun onRefreshFailed(e: Throwable) {
        // Stored keys are cleared on every failure, a missing refresh token included.
        keysStorage.clear();
        // A missing refresh token keeps its own type, while every other error is wrapped with the
        // original as cause.
        val e = if (e !is RefreshTokenNoFoundException) AttemptRefreshTokenException(e) else e
        newToken.onError(e);
        synchronized(this) {
            subscription?.unsubscribe();
            subscription = null;
        }
    }

    private fun readRefreshToken() = keysStorage.readRefreshToken() ?: throw RefreshTokenNoFoundException();

    private fun requestRefresh(refreshToken: String): Observable<TokenResponse> = authApi.refreshToken(
            "refresh_token",
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            refreshToken,
            "read_only read_balance"
    );

}
