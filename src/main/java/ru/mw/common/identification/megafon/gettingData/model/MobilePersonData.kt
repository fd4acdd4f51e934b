package ru.mw.common.identification.megafon.gettingData.model

import kotlinx.serialization.Serializable

/**
 * Serializable person record: first and last name are required, while the other name, birth and
 * passport fields may be null.
 */
@Serializable
data class MobilePersonData(
    val firstName: String,
    val lastName: String,
    val middleName: String?,
    val birthDate: String?,
    val passportSerialAndNumber: String?,
    val birthPlace: String?
)
