/*
 * Reads the device's fingerprint hardware, its enrolled fingerprints, lock-screen security and the
 * stored dialog setting for the biometric checks. Each call asks the system service or the
 * preferences again, and nothing is cached between calls.
 */
package app.fingerprint.checks

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import ru.mw.fingerprint.FingerPrintDialogState

/**
 * What the biometric checks read from the device and from the fingerprint setting, as the older
 * ru.mw.fingerprint.FingerPrintCheckChain reads them.
 */
internal object FingerprintHardware {
    private const val PREFERENCES = "show_or_hide_fingerprint_dialog"
    private const val KEY = "key_show_or_hide_fingerprint_dialog"

    /**
     * Below API 23 there is no manager, so hardwareDetected and enrolled both answer false instead
     * of failing.
     */
    fun manager(context: Context): FingerprintManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getSystemService(FingerprintManager::class.java) else null

    fun hardwareDetected(context: Context): Boolean = manager(context)?.isHardwareDetected == true

    fun enrolled(context: Context): Boolean = manager(context)?.hasEnrolledFingerprints() == true

    fun keyguardSecure(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardSecure == true

    /**
     * If nothing has been stored yet, the setting reads as FIRST_TIME's code before fromCode turns
     * it into a state.
     */
    fun setting(context: Context): FingerPrintDialogState = FingerPrintDialogState.fromCode(
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY, FingerPrintDialogState.FIRST_TIME.code)
    )
}
