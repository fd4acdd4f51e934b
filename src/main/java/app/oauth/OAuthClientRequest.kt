/*
 * Holds the values of one OAuth client request.
 */
package app.oauth

data class OAuthClientRequest(
    val clientId: String,
    val scope: String,
    val state: String,
    val callbackUrl: String,
)
