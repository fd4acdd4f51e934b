/*
 * Defines the navigation outcomes a PIN screen can emit as destinations. Object cases carry no
 * data; the data classes carry an Intent, an error, an optional Account or an AuthStep2 state for
 * the receiver to act on.
 */
package ru.mw.authentication.presenters.mvi

import android.accounts.Account
import android.content.Intent
import ru.mw.authentication.objects.AuthStep2

sealed class AuthAction {

    data class NextScreen(val intent: Intent) : AuthAction()
    object Restarted : AuthAction()
    object Completed : AuthAction()
    object ResetPin : AuthAction()
    object Dismissed : AuthAction()
    data class AuthError2(val error: Throwable) : AuthAction()
    data class PinAttemptsExhausted(val error: Throwable) : AuthAction()
    data class BiometricInvalidated(val error: Throwable) : AuthAction()
    /**
     * The account is nullable and is passed on unchanged, as PinPresenter does with
     * pinModel.account.
     */
    data class DeleteUser(val account: Account?) : AuthAction()
    data class LogoutUser(val account: Account?) : AuthAction()
    data class ConfirmDeleteUserError(val error: Throwable) : AuthAction()
    data class ChangeStep(val userState: AuthStep2) : AuthAction()
}
