/*
 * Public error raised when a file's type is not supported.
 */
package com.valrilix.qchat.client.attachments.exception

class UnsupportedFileTypeException: Exception("This file type is unsupported")
