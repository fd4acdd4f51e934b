/*
 * Wraps the blocking AppTokenManager.getAppToken call in an Observable that runs it on
 * subscription. The Observable emits the decrypted token, or fails with a
 * FetchTokenPresenter.AppTokenException carrying a localized message when the call returns null.
 */
package ru.mw.security

import android.accounts.Account
import android.content.Context
import io.reactivex.Observable
import ru.mw.R
import ru.mw.authentication.presenters.FetchTokenPresenter

class RxTokenDecryptor (private val context: Context) : TokenDecryptor {
    private fun getAppTokenExceptionMessage() = context.getString(R.string.app_token_exception_message)

    override fun decrypt(encryptedToken: String, account: Account) = Observable.create<String> {
        val decryptedToken = AppTokenManager.getAppToken(encryptedToken, context, account)
        
        if (decryptedToken != null) {
            it.onNext(decryptedToken)
        } else {
            it.onError(FetchTokenPresenter.AppTokenException(getAppTokenExceptionMessage()))
        }

        it.onComplete()
    }
}
