package ru.mw.identification.neuro.identification.model

/**
 * Reasons that can be sent when cancelling a suggested identification.
 */
enum class RejectionReasonDto {
    INCORRECT_DATA,
    IDENTIFICATION_NOT_REQUIRED
}
