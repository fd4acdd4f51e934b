/*
 * Internal error signalling that an output stream could not be opened.
 */
package com.valrilix.qchat.client.attachments.exception

internal class OutputStreamException: Exception("Unable to open output stream")
