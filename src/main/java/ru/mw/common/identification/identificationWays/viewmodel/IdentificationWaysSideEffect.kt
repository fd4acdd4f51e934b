/*
 * Transient UI notices, a toast or a snackbar, with no payload.
 */
package ru.mw.common.identification.identificationWays.viewmodel

sealed class IdentificationWaysSideEffect {
    object ShowToast : IdentificationWaysSideEffect()
    object ShowSnackbar : IdentificationWaysSideEffect()
}
