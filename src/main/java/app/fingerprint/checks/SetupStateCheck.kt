package app.fingerprint.checks

import android.content.Context
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource

/** Setup: the user's fingerprint setting (first time, enabled or disabled). */
class SetupStateCheck(private val context: Context) : BiometricStateSource {
    override fun check(state: BiometricState): BiometricState =
        state.copy(settingsFlagValue = FingerprintHardware.setting(context))
}
