/*
 * Pairs an entered PIN with a flag telling whether the login was biometric.
 */
package ru.mw.authentication.model

data class CheckPinData(val pin: String, val biometricLogin: Boolean)
