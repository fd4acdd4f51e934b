/*
 * Registration payload: person id, email and a name split into three parts.
 */
package ru.mw.pelnelin.data.entity

data class RegisterPOSRequestDTO(
    val personId: Long,
    val email: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
)
