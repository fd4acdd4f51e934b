/*
 * Sets the permission flag of a biometric state from the app's current USE_FINGERPRINT grant, and
 * copy keeps every other field as it came in.
 */
package app.fingerprint.checks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricStateSource

/** Login and setup alike: the app holds the fingerprint permission. */
class SharedStateCheck(private val context: Context) : BiometricStateSource {
    /**
     * Any result other than PERMISSION_GRANTED, including a denial, gives false.
     */
    override fun check(state: BiometricState): BiometricState = state.copy(
        permissionsFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
    )
}
