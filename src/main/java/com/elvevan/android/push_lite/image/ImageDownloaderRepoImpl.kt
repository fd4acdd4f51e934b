/*
 * Routes image requests to the remote or the local ImageLoadingSource, depending on whether the
 * path is a valid URL. Null or empty paths are handled before either source is asked.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.URLUtil
import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ImageDownloaderRepoImpl(
    private val context: Context,
    private val localSource: ImageLoadingSource,
    private val remoteSource: ImageLoadingSource
) : ImageDownloaderRepo {

    override suspend fun loadBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return if (URLUtil.isValidUrl(path)) {
            remoteSource.loadBitmap(path)
        } else {
            localSource.loadBitmap(path)
        }
    }

    override suspend fun loadThumbnailIcon(path: String?): ThumbnailImage? {
        // Unlike loadBitmap, an empty path still yields a thumbnail: the application icon.
        if (path.isNullOrEmpty()) {
            return ThumbnailImage.ThumbnailIconId(context.applicationInfo.icon)
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (URLUtil.isValidUrl(path)) {
                remoteSource.loadThumbnail(path)
            } else {
                localSource.loadThumbnail(path)
            }
        } else {
            // Below API 23 even URLs go to the local source, which treats the string as a drawable
            // name and falls back to the application icon when no drawable matches.
            localSource.loadThumbnail(path)
        }
    }

}
