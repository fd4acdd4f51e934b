/*
 * Immutable pair of an encrypted response string and an optional callback URL.
 */
package ru.mw.oauth2_0.google.model

data class FinishAuthResponseDto(val encryptedResponse: String, val callbackUrl: String?)
