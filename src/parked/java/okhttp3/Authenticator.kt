package okhttp3

import authenticator.DefaultAuthenticator
import java.io.IOException

interface Authenticator {

    /**
     * May throw IOException. A null result is what the NONE instance returns for every response.
     */
    @Throws(IOException::class)
    fun authenticate(route: Route?, response: Response): Request?

    companion object {
        // Never answers a challenge.
        @JvmField
        val NONE: Authenticator = AuthenticatorNone()
        @JvmField
        val JAVA_NET_AUTHENTICATOR: Authenticator = DefaultAuthenticator()

        private class AuthenticatorNone : Authenticator {
            override fun authenticate(route: Route?, response: Response): Request? {
                return null
            }
        }
    }
}
