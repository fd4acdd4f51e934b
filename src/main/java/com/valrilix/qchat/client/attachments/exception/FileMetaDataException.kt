/*
 * Internal error signalling that a file's metadata could not be read.
 */
package com.valrilix.qchat.client.attachments.exception

internal class FileMetaDataException: Exception("Unable to read file metadata")
