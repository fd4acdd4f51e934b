/*
 * Open exception type whose optional message and cause both default to null and are passed
 * straight to Exception.
 */
package com.valrilix.qchat.client.events

open class ChatError(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
