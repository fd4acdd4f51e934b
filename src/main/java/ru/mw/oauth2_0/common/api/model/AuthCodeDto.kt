/*
 * Payload posted to a callback address: the auth code, state, platform and result type.
 */
package ru.mw.oauth2_0.common.api.model

data class AuthCodeDto(
        val authCode: String,
        val state: String,
        val platform: String = "ANDROID",
        val type: String = "success"
)
