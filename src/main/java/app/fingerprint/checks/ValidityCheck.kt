package app.fingerprint.checks

import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource
import ru.mw.fingerprint.FingerPrintUtils

/** The fingerprint key still opens: a decrypt cipher can be had; else the error is kept. */
class ValidityCheck : BiometricStateSource {
    override fun check(state: BiometricState): BiometricState = try {
        FingerPrintUtils.getDecryptCipher()
        state.copy(keyValidFlag = true)
    } catch (e: Exception) {
        state.copy(keyValidFlag = false, throwable = e)
    }
}
