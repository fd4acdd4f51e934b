/*
 * Defines constant key names for client id, scope, state and callback URL values.
 */
package auth

class OAuthParams {
    companion object {
        const val clientIdKey = "clientId"
        const val scopeKey = "scope"
        const val stateKey = "state"
        const val callbackUrlKey = "callbackUrl"
    }
}
