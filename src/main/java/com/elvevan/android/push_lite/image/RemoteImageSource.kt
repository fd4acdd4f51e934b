/*
 * Downloads images over HTTP with OkHttp and adapts its callback API to suspend functions through
 * a CompletableDeferred. A network error, an unsuccessful response or an undecodable body is
 * reported through PushBroadcastReceiver.sendError with the configured prefix and resolves to
 * null. Thumbnails wrap the downloaded bitmap in an IconCompat, or fall back to the application
 * icon.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.drawable.IconCompat
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.repo.config.Configuration
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RemoteImageSource(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val configuration: Configuration
) : ImageLoadingSource {

    /**
     * Enqueues the request instead of executing it, so the calling coroutine suspends in await
     * rather than blocking a thread. Each callback path completes the deferred once.
     */
    private fun loadBitmapAsync(url: String): Deferred<Bitmap?>{
        val deferredRequest = CompletableDeferred<Bitmap?>()

        okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .get()
                .build()
        ).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val body = response.body

                // HTTP error statuses such as 404 still arrive here, not in onFailure, so this
                // check is what turns them into null.
                if (body != null && response.isSuccessful) {
                    val bitmap = BitmapFactory.decodeStream(body.byteStream())
                    // An undecodable body is reported, and the deferred still completes with null
                    // because the bitmap is null.
                    if(bitmap == null){ sendError("Bitmap from url $url is null")}

                    deferredRequest.complete(bitmap)
                }else{
                    sendError("Error while image downloading with url: $url. Body: $body, response: $response")

                    deferredRequest.complete(null)
                }

                // Closing releases the connection; it comes after decoding because the body stream
                // is read above.
                response.close()
            }

            // Called for transport failures such as a lost connection or a timeout.
            override fun onFailure(call: Call, e: IOException) {
                sendError("Error while image downloading. ${e.message}")

                deferredRequest.complete(null)
            }
        })

        return deferredRequest

    }

    private fun sendError(text: String){
        PushBroadcastReceiver.sendError(
            context = context,
            pushPrefix = configuration.permissionsPrefix,
            text = "Error while image downloading. $text"
        )
    }

    override suspend fun loadBitmap(name: String): Bitmap? = loadBitmapAsync(name).await()

    /**
     * Never returns null: a failed download falls back to the application icon.
     */
    override suspend fun loadThumbnail(name: String): ThumbnailImage? {
        val bitmap = loadBitmapAsync(name).await()

        return if (bitmap == null) {
            ThumbnailImage.ThumbnailIconId(context.applicationInfo.icon)
        } else {
            ThumbnailImage.ThumbnailIconCompat(IconCompat.createWithBitmap(bitmap))
        }
    }


}
