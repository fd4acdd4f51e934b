/*
 * Completes every authentication at once with Completed, ignoring its arguments and the
 * controller, and does nothing on logout. A package counts as trusted only when the package
 * checker reports it installed.
 */
package ru.mw.pelnelin.util

import android.content.Context
import app.pelnelin.model.PosStatus
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable
import app.packagecheck.AndroidPackageChecker

class LocalAuthenticator(private val context: Context) : PelneLinAuthenticator {

    private val packageChecker = AndroidPackageChecker(context)

    override fun authenticate(
        paymentController: PaymentController,
        email: String,
        password: String,
        force: Boolean
    ): Observable<PosStatus> = Observable.just(PosStatus.Completed)

    override fun logout() {}

    override fun isPackageTrusted(packageName: String): Boolean {
        return packageChecker.isInstalled(packageName)
    }

}
