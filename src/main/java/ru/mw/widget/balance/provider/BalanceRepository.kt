/*
 * Loads the account list for the signed-in account and updates the home-screen widget through
 * BalanceWidgetManager. It shows the default account's balance, an error state or a logged-out
 * state. At most one request is in flight, tracked in refreshDisposable under the instance lock. A
 * new load is skipped while one is pending or while offline. Both the success and error callbacks
 * clear the field before handling the result, so a later call can start again.
 */
package ru.mw.widget.balance.provider

import account.model.AccountsResponse
import account.model.BalancePojo
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.balancesV2.api.BalancesApi
import ru.mw.balancesV2.api.RefreshTokenNoFoundException
import ru.mw.logger.getLogger
import ru.mw.network.NetworkStatus
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler

class BalanceRepository(private val balanceWidgetManager: BalanceWidgetManager,
                        private val balancesApi: BalancesApi,
                        private val accountStorage: AuthSession,
                        private val networkConnectionChecker: NetworkStatus) {

    /**
     * Non-null only while a request is running; read and written only inside synchronized(this).
     */
    private var refreshDisposable: Disposable? = null

    fun loadDefaultBalance() {
        synchronized(this) {
            if (refreshDisposable != null) {
                return
            }
            // When offline the call returns silently and leaves the widget as it is.
            if (!networkConnectionChecker.isOnline()) {
                return
            }
            val accountName = accountStorage.accountDigits
            // Without account digits no request is made, and the widget is switched to the error
            // state instead.
            accountName?.let { name ->
                getLogger().logMessage("BalanceRepository, start loadDefaultBalance for widget", emptyMap())
                refreshDisposable =
                        RxJavaInterop.toV2Observable(balancesApi.getAccounts(name))
                                .firstOrError()
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        { balanceResponsePojo ->
                                            getLogger().logMessage("BalanceRepository, loadDefaultBalance success", emptyMap())
                                            // Cleared under the same lock before the widget is
                                            // updated, so a later loadDefaultBalance call is not
                                            // blocked.
                                            synchronized(this) { refreshDisposable = null }
                                            val defaultBalance = extractDefaultBalance(balanceResponsePojo)
                                            if (defaultBalance != null) {
                                                balanceWidgetManager.updateWidget(defaultBalance)
                                            } else {
                                                balanceWidgetManager.showErrorWidget()
                                                getLogger().logMessage("BalanceRepository exception, empty list of accounts", emptyMap())
                                            }
                                        },
                                        { e ->
                                            synchronized(this) { refreshDisposable = null }
                                            ErrorHandler.reportError(e, AppHolder.get(), null, null, null, "Виджет Баланса")
                                            // A missing refresh token shows the logged-out widget.
                                            // Network errors match neither branch and leave the
                                            // widget unchanged. Any other failure shows the error
                                            // widget.
                                            when {
                                                e is RefreshTokenNoFoundException -> {
                                            balanceWidgetManager.showLoggedOutWidget()
                                            getLogger().logError("BalanceRepository exception", "Error load, refresh token not found", e)
                                        }
                                        ErrorMapper.classifyNetworkError(e) !== ErrorMapper.ErrorKind.NETWORK_ERROR -> {
                                            balanceWidgetManager.showErrorWidget()
                                            getLogger().logError("BalanceRepository exception", "Error load default balance for widget", e)
                                        }
                                    }
                                            Utils.logThrowable(e)
                                        })

                    } ?: run {
                handleMissingAccountName()
            }
        }
    }

    /**
     * Prefers the account flagged defaultAccountPojo and otherwise falls back to the first
     * account. It returns null only for an empty list. For example, accounts [A, B(default)] give
     * B's balance, while [A, B] with no flag give A's.
     */
    private fun extractDefaultBalance(balanceResponsePojo: AccountsResponse): BalancePojo? {
        return balanceResponsePojo.accounts.find{it.defaultAccountPojo}?.balance
                ?: if (balanceResponsePojo.accounts.isNotEmpty()) {
                    balanceResponsePojo.accounts.first().balance
                } else null
    }

    private fun handleMissingAccountName() {
        balanceWidgetManager.showErrorWidget()
        getLogger().logError("BalanceRepository exception", "Not found account name", Exception())
    }
}
