package ru.mw.pelnelin.util

import authstatus.SoftPosAuthenticationStatus
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable

/**
 * Implementations emit an authentication status and decide which package names count as trusted.
 */
interface PelneLinAuthenticator {

    fun authenticate(paymentController: PaymentController,
                     email: String,
                     password: String,
                     force: Boolean): Observable<SoftPosAuthenticationStatus>

    fun logout()

    fun isPackageTrusted(packageName: String): Boolean

}
