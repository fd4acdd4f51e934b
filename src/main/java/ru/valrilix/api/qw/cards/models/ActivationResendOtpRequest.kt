/*
 * Payload carrying a non-null pan and confirmationId for resending the activation otp.
 */
package ru.valrilix.api.qw.cards.models

public data class ActivationResendOtpRequest(
    val pan: String,
    val confirmationId: String
)
