/*
 * Authenticator that never authenticates: both auth calls return an Observable failing with
 * IllegalStateException on subscription, getAccount returns null, and the log tag is Unknown.
 */
package ru.mw.authentication.model

import android.accounts.Account
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthData

class StubAuthenticator : AuthInteractor {
    override fun authWithPin(pin: String): Observable<AuthData> {
        return Observable.error(IllegalStateException())
    }

    override fun getAccount(): Account? {
        return null
    }

    override fun authWithCode(): Observable<AuthData> {
        return Observable.error(IllegalStateException())
    }

    override fun getLogTag(): String = "Unknown"
}
