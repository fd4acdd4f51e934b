/*
 * Holds the string keys for an authentication request and response.
 */
package app.gsp

class GspAuthConstants {
    companion object {
        const val authenticationRequest = "gspAuthenticationRequest"
        const val authenticationResponse = "gspAuthenticationResponse"
    }
}
