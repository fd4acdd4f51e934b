/*
 * Carries an encrypted request string; platform defaults to "ANDROID" unless given.
 */
package ru.mw.oauth2_0.google.model

data class StartAuthRequestDto(
        val encryptedAuthRequest: String,
        val platform: String = "ANDROID"
)
