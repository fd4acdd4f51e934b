package com.valrilix.qchat.client.util

import java.util.UUID

/**
 * Client-side ids of the chat's messages (sent with a message so that its echo can be matched).
 */
object UuidGenerator {

    /** A random (version 4) UUID in its 36-character text form. */
    fun generateUuid(): String = UUID.randomUUID().toString()
}
