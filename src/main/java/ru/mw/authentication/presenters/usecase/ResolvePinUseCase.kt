/*
 * Turns each request to resolve the PIN screen into one view state. A user who has a code but has
 * not logged in gets a code hint, and their credentials are saved. A known account has its name
 * shown and is saved. With no account, the keyboard is disabled and the user is reported as not
 * found. Each path records its own analytics event.
 */
package ru.mw.authentication.presenters.usecase

import android.accounts.Account
import android.text.TextUtils
import io.reactivex.Observable
import ru.mw.authentication.analytics.AuthAnalyticsTracker
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.model.ResolvePinStateData
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase
import ru.mw.utils.Utils

class ResolvePinUseCase(private val pinCodeModel: AuthRepository,
                        private val authCredentials: AuthCredentials,
                        private val resolvePinAnalytics: AuthAnalyticsTracker,
                        private val ignoreFlowState: Boolean,
                        private val onUserNotFound: () -> Unit) : UseCase<ResolvePinStateData, PinViewState>() {
    override fun execute(input: Observable<ResolvePinStateData>): Observable<PinViewState> {
        // switchMap drops any earlier request when a new one arrives; each branch emits a single
        // state at once.
        return input.switchMap { data: ResolvePinStateData ->
            if (authCredentials.unauthorized()) {
                resolvePinAnalytics.trackPhone(authCredentials.phoneNumber)
                pinCodeModel.saveCredentials(authCredentials.code, authCredentials.phoneNumber)
                return@switchMap Observable.just(PinViewState(userName = "", showUserName = false, showCodeHint = true, showExit = false, keyBoardEnabled = true))
            } else {
                // The account carried in the request wins; the repository's stored account is the
                // fallback.
                var account: Account? = data.account
                if (account == null) {
                    account = pinCodeModel.account
                }
                if (account != null) {
                    resolvePinAnalytics.trackAccount(account)
                    pinCodeModel.saveAccount(account, ignoreFlowState)
                    return@switchMap Observable.just(PinViewState(userName = account.name, showUserName = true, showCodeHint = false, showExit = true, keyBoardEnabled = true))
                } else {
                    resolvePinAnalytics.trackPinError()
                    onUserNotFound.invoke()
                    return@switchMap Observable.just(PinViewState(userName = "", showUserName = false, showCodeHint = true, showExit = false, keyBoardEnabled = false))
                }

            }
        }.onErrorReturn { error: Throwable ->
            Utils.logThrowable(error)
            onUserNotFound.invoke()
            return@onErrorReturn PinViewState(userName = "", showUserName = false, showCodeHint = true, showExit = false, keyBoardEnabled = false)
        }
    }

    // Credentials carrying a code belong to a user who has not logged in yet
    private fun AuthCredentials.unauthorized(): Boolean {
        // TextUtils.isEmpty is true for both null and an empty string, so either counts as
        // authorized.
        return !TextUtils.isEmpty(code)
    }
}
