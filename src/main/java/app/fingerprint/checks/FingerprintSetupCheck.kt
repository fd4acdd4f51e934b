package app.fingerprint.checks

import android.content.Context
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource

/** Setup: fingerprint hardware and enrolled fingerprints (the lock screen is SetupPreconditionCheck's). */
class FingerprintSetupCheck(private val context: Context) : BiometricStateSource {
    override fun check(state: BiometricState): BiometricState = state.copy(
        supportFlag = FingerprintHardware.hardwareDetected(context),
        enrolledFingerprintsFlag = FingerprintHardware.enrolled(context)
    )
}
