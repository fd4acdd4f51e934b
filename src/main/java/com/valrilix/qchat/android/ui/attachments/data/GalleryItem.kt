/*
 * Holds one gallery entry: its id, a sort timestamp and content URI.
 */
package com.valrilix.qchat.android.ui.attachments.data

import android.net.Uri

data class GalleryItem(
    val id: Long,
    val modifiedDate: Long,
    val uri: Uri,
)
