/*
 * Turns an encrypted token for an Account into an Observable of the plain-text token.
 */
package ru.mw.security

import android.accounts.Account
import io.reactivex.Observable

interface TokenDecryptor {
    fun decrypt(encryptedToken : String, account: Account): Observable<String>
}
