/*
 * Holds the gallery items and the permission flag, and defaults to no items with permission
 * granted.
 */
package com.valrilix.qchat.android.ui.attachments

import com.valrilix.qchat.android.ui.attachments.data.GalleryItem

class AttachmentsState(
    val items: List<GalleryItem> = emptyList(),
    val isStoragePermissionsGranted: Boolean = true,
)
