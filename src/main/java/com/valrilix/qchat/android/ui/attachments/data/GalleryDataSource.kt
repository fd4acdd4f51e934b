/*
 * Declares how to fetch gallery items filtered by MIME types and observe gallery changes.
 */
package com.valrilix.qchat.android.ui.attachments.data

import kotlinx.coroutines.flow.Flow

interface GalleryDataSource {

    suspend fun getItems(mimeTypes: Array<String>): List<GalleryItem>

    fun changes(): Flow<Boolean>
}
