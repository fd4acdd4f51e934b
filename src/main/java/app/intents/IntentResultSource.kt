package app.intents

import android.content.Intent
import rx.Observable

/**
 * Where an intent goes after the PIN: the source hands back the intent to start instead (the same
 * one, or one the onboarding picks). Written from its users: PreMainChecker2 implements it,
 * OnboardingModule provides it and PostPinIntentFlow calls it.
 */
interface IntentResultSource {
    fun handleIntent(intent: Intent?): Observable<Intent>
}
