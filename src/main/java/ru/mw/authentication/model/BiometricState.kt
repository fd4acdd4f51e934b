package ru.mw.authentication.model

import ru.mw.fingerprint.FingerPrintDialogState

/**
 * What the biometric checks found, one flag a check; a flag no check set stays null (read as
 * failed by the flows). Filled by the BiometricStateSource checks of a BiometricFlowBase.
 */
data class BiometricState(
    val supportFlag: Boolean? = null,
    val enrolledFingerprintsFlag: Boolean? = null,
    val permissionsFlag: Boolean? = null,
    val settingsFlagValue: FingerPrintDialogState? = null,
    val keyValidFlag: Boolean? = null,
    val throwable: Throwable? = null
)
