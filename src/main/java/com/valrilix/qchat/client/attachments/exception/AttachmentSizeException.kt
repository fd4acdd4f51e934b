/*
 * Public error for a file that exceeds the attachment size limit.
 */
package com.valrilix.qchat.client.attachments.exception

class AttachmentSizeException: Exception("File size is bigger than max attachment size")
