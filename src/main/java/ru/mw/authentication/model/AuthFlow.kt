package ru.mw.authentication.model

import android.content.Intent
import io.reactivex.Observable

/**
 * What happens after the PIN step (written from PostPinIntentFlow, which implements it, and
 * PinPresenter, which calls it): the biometric state to show, and the intent to open next.
 */
interface AuthFlow {
    fun observeState(): Observable<BiometricState2>

    fun handleIntent(intent: Intent): Observable<Intent>
}
