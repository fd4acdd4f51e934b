/*
 * Pairs an OAuth error string with its numeric code.
 */
package ru.mw.oauth2_0.api.model

data class OAuthErrorDescriptionDto(val error: String, val code: Int)
