/*
 * Represents an auth header as one of two name/value kinds.
 */
package com.valrilix.qchat.client.network.auth

sealed class AuthHeader {

    class AuthorizationHeader(val name: String, val value: String) : AuthHeader()
    class RawHeader(val name: String, val value: String) : AuthHeader()
}
