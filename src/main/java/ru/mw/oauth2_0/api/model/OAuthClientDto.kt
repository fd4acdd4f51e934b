/*
 * Holds an OAuth client's id, name and optional description.
 */
package ru.mw.oauth2_0.api.model

data class OAuthClientDto(val id: String, val name: String, val description: String?)
