/*
 * Lists the biometric login outcomes as a closed set of states, each carrying afterPin;
 * DisabledInSettings also records keyValid, Invalidated may hold a null error, and StorageChanged
 * always holds a non-null one.
 */
package ru.mw.authentication.model

sealed class BiometricState2 : PinFlowState(false) {
    data class Ready(override val afterPin: Boolean) : BiometricState2()
    data class NoPermissions(override val afterPin: Boolean) : BiometricState2()
    data class DisabledInSettings(override val afterPin: Boolean, val keyValid: Boolean) : BiometricState2()
    data class FirstTime(override val afterPin: Boolean) : BiometricState2()
    data class Invalidated(override val afterPin: Boolean, val error: Throwable?) : BiometricState2()
    data class NoEnrolledFingerprints(override val afterPin: Boolean) : BiometricState2()
    data class StorageChanged(override val afterPin: Boolean, val error: Throwable) : BiometricState2()
    data class NotSupported(override val afterPin: Boolean) : BiometricState2()
}
