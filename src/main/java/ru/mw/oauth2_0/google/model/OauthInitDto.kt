/*
 * Four required non-null strings: client id, scope, state and callback URL.
 */
package ru.mw.oauth2_0.google.model

data class OauthInitDto(
        val clientId: String,
        val scope: String,
        val state: String,
        val callbackUrl: String
)
