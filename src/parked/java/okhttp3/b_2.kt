package okhttp3

import authenticator.DefaultAuthenticator
import java.io.IOException

interface b_2 {

    /**
     * May throw IOException. A null result is what the a instance returns for every response.
     */
    @Throws(IOException::class)
    fun a(route: Route?, response: Response): Request?

    companion object {
        // Never answers a challenge.
        @JvmField
        val a: b_2 = a_3()
        @JvmField
        val b: b_2 = DefaultAuthenticator()

        private class a_3 : b_2 {
            override fun a(route: Route?, response: Response): Request? {
                return null
            }
        }
    }
}
