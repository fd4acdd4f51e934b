/*
 * Pairs each QR code error kind with its string error code.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel

enum class QrCodeError(val code: String) {
    INVALID_QR_CODE("sbp.api.qrc.invalid"),
    NOT_ACTIVATED_QR_CODE("sbp.api.qrc.inactive")
}
