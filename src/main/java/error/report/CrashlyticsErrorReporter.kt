/*
 * ErrorReporter that needs no setup and records each reported throwable as a non-fatal Crashlytics
 * exception.
 */
package error.report

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsErrorReporter : ErrorReporter {
    override fun setUp(context: Context) {

    }

    override fun report(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
