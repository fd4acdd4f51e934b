/*
 * One image backend: it resolves a name to a bitmap or to a notification thumbnail, and either
 * result may be null.
 */
package com.elvevan.android.push_lite.image

import android.graphics.Bitmap
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

interface ImageLoadingSource {

    suspend fun loadBitmap(name: String): Bitmap?
    suspend fun loadThumbnail(name: String): ThumbnailImage?

}
