package ru.mw.authentication.model

/**
 * One check of a biometric flow (support, enrolment, permission, settings, key validity): it gives
 * the state with its own flag set.
 */
interface BiometricStateSource {
    fun check(state: BiometricState): BiometricState
}
