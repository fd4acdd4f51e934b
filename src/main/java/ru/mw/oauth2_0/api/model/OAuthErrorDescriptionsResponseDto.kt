/*
 * Wraps the list of error descriptions under fatalErrorCodes.
 */
package ru.mw.oauth2_0.api.model

data class OAuthErrorDescriptionsResponseDto(val fatalErrorCodes: List<OAuthErrorDescriptionDto>)
