/*
 * Gathers the error code strings for the claim application and its one-time-password checks as
 * compile-time constants, and exposes a fixed list of codes treated as known.
 */
package ru.mw.common.credit.claim.screen.claim_common

object ClaimErrorCodes {
    const val CANT_BE_UPDATED = "application.cant-be-updated"
    const val OTP_NOT_AVAILABLE = "application.otp.not-available"
    const val OTP_EXPIRED = "application.otp.expired"
    const val OTP_MAX_ATTEMPTS = "application.otp.max-attempts"
    const val OTP_RESEND_MAX_ATTEMPTS = "application.otp.resend.max-attempts"
    const val OTP_ALREADY_SENT = "application.otp.already-sent"
    const val FAIL_REASON_DECLINED = "application.fail_reason.declined"
    const val FAIL_REASON_OTHER = "application.fail_reason.other"
    const val OTP_WAIT_DELAY = "application.otp.wait-delay"
    const val OTP_INCORRECT = "application.otp.incorrect"

    val knownCodes: List<String>
        get() = KNOWN_CODES

    /**
     * Initialized with the object, and knownCodes reads it only when called, so declaring it after
     * knownCodes does not matter.
     */
    private val KNOWN_CODES = listOf(
        CANT_BE_UPDATED,
        OTP_NOT_AVAILABLE,
        OTP_EXPIRED,
        OTP_MAX_ATTEMPTS,
        OTP_RESEND_MAX_ATTEMPTS,
        OTP_ALREADY_SENT,
        FAIL_REASON_DECLINED,
        FAIL_REASON_OTHER
    )
}
