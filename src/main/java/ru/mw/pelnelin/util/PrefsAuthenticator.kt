/*
 * Authenticates by setting session credentials on the payment controller. A forced call runs
 * registration and stores its outcome as a boolean flag in shared preferences, while a non-forced
 * call only reads that flag. logout clears the flag through AlsaNorHelper, and a package counts as
 * trusted when it is installed.
 */
package ru.mw.pelnelin.util

import android.content.Context
import app.pelnelin.model.PosStatus
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.ProgressListener
import io.reactivex.Observable
import app.packagecheck.AndroidPackageChecker

class PrefsAuthenticator(private val context: Context) : PelneLinAuthenticator {

    private val packageChecker = AndroidPackageChecker(context)

    override fun authenticate(
        paymentController: PaymentController,
        email: String,
        password: String,
        force: Boolean
    ): Observable<PosStatus> = Observable.create<PosStatus> { emitter ->
        paymentController.setSessionIds(email, password)
        val prefs = context.getSharedPreferences(AlsaNorHelper.PREFS_NAME, Context.MODE_PRIVATE)
        if (force) {
            // Result of a forced authentication is remembered for later non-forced calls
            paymentController.startPelnelinRegistration(object : ProgressListener {
                // A progress callback is handled as failure: the flag is cleared, and the message
                // is emitted as Failure before completing.
                override fun onProgress(s: String?) {
                    prefs.edit().putBoolean(AlsaNorHelper.AUTH_SUCCESS_KEY, false).apply()
                    emitter.onNext(PosStatus.Failure(s))
                    emitter.onComplete()
                }

                override fun onFinished() {
                    prefs.edit().putBoolean(AlsaNorHelper.AUTH_SUCCESS_KEY, true).apply()
                    emitter.onNext(PosStatus.Completed)
                    emitter.onComplete()
                }
            })
        } else {
            // A flag that was never written defaults to false, giving Idle rather than Failure.
            val success = prefs.getBoolean(AlsaNorHelper.AUTH_SUCCESS_KEY, false)
            emitter.onNext(if (success) PosStatus.Completed else PosStatus.Idle)
            emitter.onComplete()
        }
    }

    override fun logout() {
        AlsaNorHelper.clearAuthFlag(context)
    }

    override fun isPackageTrusted(packageName: String): Boolean {
        return packageChecker.isInstalled(packageName)
    }

}
