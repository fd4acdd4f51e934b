/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.valrilix.qchat.client.network

class NetworkUtils
