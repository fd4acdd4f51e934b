/*
 * Contract shared by the authenticators: authenticate emits a PosStatus stream for credentials,
 * logout resets state, and isPackageTrusted vets package names.
 */
package ru.mw.pelnelin.util

import app.pelnelin.model.PosStatus
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable

interface PelneLinAuthenticator {

    fun authenticate(paymentController: PaymentController,
                     email: String,
                     password: String,
                     force: Boolean): Observable<PosStatus>

    fun logout()

    fun isPackageTrusted(packageName: String): Boolean

}
