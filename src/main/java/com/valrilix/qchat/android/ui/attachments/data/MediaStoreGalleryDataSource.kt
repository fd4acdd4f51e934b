/*
 * Reads images from the external MediaStore collection that match the given MIME types, newest
 * first, and turns each row into a GalleryItem with its content URI. changes() wraps a
 * ContentObserver on the same collection in a callbackFlow. The observer is registered when
 * collection starts and unregistered when the collector stops.
 */
package com.valrilix.qchat.android.ui.attachments.data

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose

class MediaStoreGalleryDataSource(private val contentResolver: ContentResolver) :
    GalleryDataSource {

    override suspend fun getItems(mimeTypes: Array<String>) = mutableListOf<GalleryItem>().apply {
        // Up to Android 9 the items are sorted by the date taken, later by the modification date
        val sortBy =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) MediaStore.Images.Media.DATE_MODIFIED else MediaStore.Images.ImageColumns.DATE_TAKEN

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            sortBy
        )

        val sortOrder = "$sortBy DESC"

        // Builds one placeholder clause per MIME type, so mimeTypes can be passed unchanged as the
        // selection arguments; two types give "MIME_TYPE = ? OR MIME_TYPE = ?".
        val query = mimeTypes.joinToString(separator = " OR ") { "${MediaStore.Images.Media.MIME_TYPE} = ?" }

        // A null cursor leaves the list empty, and use closes the cursor even if reading throws.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            query,
            mimeTypes,
            sortOrder
        )?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            // This is whichever column sortBy picked, so on Android 9 and older modifiedDate holds
            // the date taken.
            val modifiedDateColumn = it.getColumnIndexOrThrow(sortBy)

            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val modifiedDate = it.getLong(modifiedDateColumn)
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                )
                add(GalleryItem(id, modifiedDate, contentUri))
            }
        }
    }

    override fun changes(): Flow<Boolean> = callbackFlow {
        // With a null Handler, onChange runs on whatever thread delivers the notification, so
        // trySend is used because it needs no coroutine.
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                trySend(selfChange)
            }
        }
        // true also reports changes to descendant URIs, such as a single item's URI.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        // Keeps the flow open until cancellation, then unregisters so the observer does not
        // outlive the collector.
        awaitClose {
            contentResolver.unregisterContentObserver(observer)
        }
    }
}
