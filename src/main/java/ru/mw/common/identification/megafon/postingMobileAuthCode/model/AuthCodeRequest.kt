/*
 * Serializable holder of a code, an error and an error description, each of which may be null.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthCodeRequest(
    val code: String?,
    val error: String?,
    val errorDescription: String?
)
