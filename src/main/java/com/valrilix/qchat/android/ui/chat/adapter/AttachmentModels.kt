/*
 * Picks the preview for an attachment. Image extensions get an ImageRequest built from the
 * attachment's uid, size and extension. Every other type gets a generic attachment drawable chosen
 * by the dark flag.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.util.FileType
import resources.R

internal fun Attachment.attachmentPreviewModel(dark: Boolean = false): Any {
    // The return type is Any because callers pass either result straight to Coil as request data.
    return when (FileType.fromExtension(extension)) {
        FileType.ImageBMP,
        FileType.ImageGIF,
        FileType.ImageJPG,
        FileType.ImageJPEG,
        FileType.ImagePNG,
        FileType.ImageSVG,
        FileType.ImageTIFF,
        FileType.ImageWEBP,
        FileType.ImageHEIF,
        FileType.ImageHEIC -> ImageRequest(uid, size, extension)

        else -> if (dark) {
            R.drawable.ic_message_attachment_dark
        } else {
            R.drawable.ic_message_attachment_light
        }
    }
}
