/*
 * Completes every authentication at once with Completed, ignoring its arguments, does nothing on
 * logout, and reports every package as trusted.
 */
package ru.mw.pelnelin.util

import app.pelnelin.model.PosStatus
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable

class AlwaysAllowAuthenticator : PelneLinAuthenticator {

    override fun authenticate(
        paymentController: PaymentController,
        email: String,
        password: String,
        force: Boolean
    ): Observable<PosStatus> = Observable.just(PosStatus.Completed)

    override fun logout() {}

    override fun isPackageTrusted(packageName: String) = true

}
