/*
 * Activation request payload of pan, confirmationId and otp, each of them nullable.
 */
package ru.valrilix.api.qw.cards.models

public data class ActivationRequest(
    val pan: String?,
    val confirmationId: String?,
    val otp: String?
)
