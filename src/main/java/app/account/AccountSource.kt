/*
 * Exposes a nullable current account and an RxJava 1 observable of accounts.
 */
package app.account

import android.accounts.Account
import rx.Observable

interface AccountSource {

    val account : Account?

    fun observeAccount() : Observable<Account>
}
