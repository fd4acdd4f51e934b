/*
 * Holds what is needed to load one image, with an optional local file.
 */
package com.valrilix.qchat.android.ui.chat.imageloader

import com.valrilix.qchat.client.util.FileHandle

class ImageRequest(
    val uid: String,
    val size: Long,
    val mimetype: String,
    val localFile: FileHandle? = null
)
