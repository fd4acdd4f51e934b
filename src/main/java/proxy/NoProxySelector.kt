package proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/** A no-op proxy selector. Use this class to disable the use of proxies. */

internal object NoProxySelector : ProxySelector() {
    /**
     * Always selects a direct connection; a null uri throws IllegalArgumentException.
     */
    override fun select(uri: URI?) = listOf(Proxy.NO_PROXY).also {
        require(uri != null) {
            "uri must not be null"
        }
    }

    /**
     * Failures are ignored because there is no proxy to retry or mark bad.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, failure: IOException?) = Unit
}
