/*
 * Fills the login state's support and enrolment flags from the device, and copy keeps every other
 * field of the incoming state.
 */
package app.fingerprint.checks

import android.content.Context
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource

/** Login: fingerprint hardware with a secure lock screen, and enrolled fingerprints. */
class FingerprintLoginCheck(private val context: Context) : BiometricStateSource {
    /**
     * Support needs both the hardware and a secure keyguard, so a missing lock screen gives false
     * even when a sensor exists.
     */
    override fun check(state: BiometricState): BiometricState = state.copy(
        supportFlag = FingerprintHardware.hardwareDetected(context) && FingerprintHardware.keyguardSecure(context),
        enrolledFingerprintsFlag = FingerprintHardware.enrolled(context)
    )
}
