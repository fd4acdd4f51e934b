/*
 * Confirmation request body; NeuroIdentificationModel fills birthDate as yyyy-MM-dd.
 */
package ru.mw.identification.neuro.identification.model

data class ConfirmationDataDto(
    val birthDate: String
)
