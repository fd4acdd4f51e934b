package ru.mw.pelnelin.util

import authstatus.SoftPosAuthenticationStatus
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable

/**
 * Every call succeeds: authenticate emits Success without using its arguments, and any package
 * name counts as trusted.
 */
class AlwaysAllowAuthenticator : PelneLinAuthenticator {

    override fun authenticate(
        paymentController: PaymentController,
        email: String,
        password: String,
        force: Boolean
    ): Observable<SoftPosAuthenticationStatus> = Observable.just(SoftPosAuthenticationStatus.Success)

    override fun logout() {}

    override fun isPackageTrusted(packageName: String) = true

}
