/*
 * Groups the client id, scope, state, callback URL and client software strings into one value
 * object with data-class equality and copy.
 */
package app.oauth3

data class OAuthInitData(
        val clientId: String,
        val scope: String,
        val state: String,
        val callbackUrl: String,
        val clientSoftware: String
)
