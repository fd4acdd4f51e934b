/*
 * Maps contract-signing error code strings to enum constants and groups a subset of those codes as
 * blocking errors.
 */
package ru.mw.common.credit.sign.api

enum class SignContractApiErrorDescriptor(val code: String) {
    CONTRACT_NOT_FOUND("contract.not-found"),
    CONTRACT_OTP_NOT_AVAILABLE("contract.otp-not-available"),
    CONTRACT_OTP_ALREADY_SENT("contract.otp.already-sent"),
    CONTRACT_OTP_RESEND_MAX_ATTEMPTS("contract.otp.resend.max-attempts"),
    CONTRACT_OTP_EXPIRED("contract.otp.expired"),
    CONTRACT_OTP_MAX_ATTEMPTS("contract.otp.max-attempts"),
    CONTRACT_OTP_INCORRECT("contract.otp.incorrect"),
    CONTRACT_OTP_WAIT_DELAY("contract.otp.wait-delay"),
    PRODUCT_UNKNOWN("product.unknown");

    companion object {
        /**
         * Holds raw code strings, not enum constants, so it is checked against code strings;
         * CONTRACT_OTP_INCORRECT, CONTRACT_OTP_WAIT_DELAY and PRODUCT_UNKNOWN are left out.
         */
        val BLOCKING_ERROR = listOf(
            CONTRACT_OTP_NOT_AVAILABLE.code,
            CONTRACT_OTP_EXPIRED.code,
            CONTRACT_OTP_MAX_ATTEMPTS.code,
            CONTRACT_OTP_RESEND_MAX_ATTEMPTS.code,
            CONTRACT_OTP_ALREADY_SENT.code,
            CONTRACT_NOT_FOUND.code
        )
    }
}
