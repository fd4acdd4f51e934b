/*
 * Holds one immutable snapshot of the PIN screen: user name, hints, keyboard and delete switches,
 * fingerprint, emergency and root flags, loading and error.
 */
package ru.mw.authentication.presenters.mvi

/**
 * Every field defaults to null, so callers set only the fields they need by name.
 */
data class PinViewState(
        val userName: String? = null,
        val showUserName: Boolean? = null,
        val hint: String? = null,
        val showHint: Boolean? = null,
        val showCodeHint: Boolean? = null,
        val showExit: Boolean? = null,
        val pinLength: Int? = null,
        val keyBoardEnabled: Boolean? = null,
        val deleteEnabled: Boolean? = null,
        val fingerPrintEnabled: Boolean? = null,
        val isEmergency: Boolean? = null,
        val emergencyTitle: String? = null,
        val emergencyText: String? = null,
        val isDeviceRoot: Boolean? = null,
        val loading: Boolean? = null,
        val error: String? = null
)
