/*
 * Wraps a BalancesApi and forwards every call unchanged except getAccounts. On an authorization
 * error, getAccounts refreshes the widget token through TokenRefresher and sends the request
 * again.
 */
package ru.mw.balancesV2.api

import account.model.AccountsResponse
import app.widget.auth.WidgetCryptoKeysStorage
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.utils.ErrorMapper
import rx.Observable
import rx.functions.Func2

class RetryingBalancesApi(
        private val api: BalancesApi,
        private val authApi: AuthApi,
        private val keysStorage: WidgetCryptoKeysStorage,
) : BalancesApi by api {

    override fun getAccounts(account: String): Observable<AccountsResponse> =
            api.getAccounts(account).withTokenRetry();

    // On the first authorization error the token is refreshed and the request is retried once
    private fun <T> Observable<T>.withTokenRetry() = retryWhen {
        // Each error is paired with its attempt number, and range(1, 2) allows only two pairs. So
        // only a first error of the no-auth kind starts a refresh, and a second error of any kind
        // is passed on.
        it.zipWith(Observable.range(1, 2), Func2<Throwable, Int, Pair<Throwable, Int>> { exception, n -> Pair(exception, n) }).flatMap { pair ->
            if (pair.second == 1 && isNoAuthError(pair.first)) {
                // A new refresher is built for each retry. Its Unit emission resubscribes the
                // request, and its error ends the request.
                TokenRefresher(authApi, keysStorage).observeNewToken();
            } else {
                Observable.error<Any>(pair.first);
            }
        }
    }

    private fun isNoAuthError(th: Throwable) = ErrorMapper.ErrorKind.NO_AUTH_ERROR === ErrorMapper.classifyNetworkError(th);

}
