package app.fingerprint.checks

import android.content.Context
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource

/** Setup needs a secure lock screen before a fingerprint key can be made. */
class SetupPreconditionCheck(private val context: Context) : BiometricStateSource {
    override fun check(state: BiometricState): BiometricState = state.copy(
        supportFlag = state.supportFlag == true && FingerprintHardware.keyguardSecure(context)
    )
}
