/*
 * Serializable record of a person's name parts, bank alias, level and passport details; every
 * field is nullable and the last three default to null.
 */
package ru.mw.common.identification.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PersonalDataDto(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val bankAlias: String?,
    val level: String?,
    val passportExpired: Boolean? = null,
    val passport: String? = null,
    val birthDate: String? = null
)
