/*
 * Holds an auth code and state; platform and type default when omitted.
 */
package ru.mw.oauth2_0.google.model

data class FinishAuthRequestDto(
        val authCode: String,
        val state: String,
        val platform: String = "ANDROID",
        val type: String = "success"
)
