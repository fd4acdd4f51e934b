/*
 * Builds and reads InetSocketAddress values. Any other SocketAddress type gives an empty hostname
 * and port 0.
 */
package app.sockets

import java.net.InetSocketAddress
import java.net.SocketAddress

fun createSocketAddress(hostname: String, port: Int): SocketAddress {
    // InetSocketAddress tries to resolve the name here; an unknown host yields an unresolved
    // address instead of throwing.
    return InetSocketAddress(hostname, port)
}

fun SocketAddress.getHostname(): String {
    // hostName may do a reverse lookup when the address was built from a bare IP.
    return (this as? InetSocketAddress)
            ?.hostName ?:
                    (this as? InetSocketAddress)
                    ?.address
                    ?.hostName ?: ""
}

fun SocketAddress.getPort(): Int {
    return (this as? InetSocketAddress)?.port ?: 0
}
