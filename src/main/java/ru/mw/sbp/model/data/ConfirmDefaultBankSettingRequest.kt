/*
 * Payload that holds a confirmation id, its timestamp and the otp value.
 */
package ru.mw.sbp.model.data

data class ConfirmDefaultBankSettingRequest(
    val confirmationId: String,
    val confirmationTimestamp: String,
    val otp: String
)
