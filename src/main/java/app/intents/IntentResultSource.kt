package app.intents

import android.content.Intent
import rx.Observable

/**
 * Says which screen to open after the PIN: given the intent the app was opened with, it gives the
 * intent to start (PreMainChecker2 looks at onboarding first; PostPinIntentFlow waits on it).
 * Written from its implementation and users.
 */
interface IntentResultSource {
    fun handleIntent(intent: Intent?): Observable<Intent>
}
