/*
 * Loads images packaged as the app's drawable resources, looking them up by resource name. A
 * bitmap is first decoded from the stream of the resource's android.resource URI. When decoding
 * gives nothing or the stream fails, the drawable is rendered onto a canvas instead. Thumbnails
 * are resource ids, and an unknown name falls back to the application icon.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.utils.CommonUtils

class LocalImageSource(private val context: Context) : ImageLoadingSource {

    /**
     * Renders the drawable at its intrinsic size, so vector drawables also yield a bitmap; null
     * when the resource is missing or has no intrinsic size.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        val iconDrawable = try {
            ContextCompat.getDrawable(context, drawableId) ?: return null
        } catch (e: Resources.NotFoundException) {
            return null
        }
        var drawable: Drawable = iconDrawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the drawable is wrapped and mutated, so drawing it does not change
            // the shared cached instance.
            drawable = DrawableCompat.wrap(drawable).mutate()
        }
        // Bitmap.createBitmap rejects zero or negative sizes, so drawables without an intrinsic
        // size, such as plain colours, are refused here.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    /**
     * getIdentifier returns 0 when no drawable has this name; getDrawable then throws
     * NotFoundException, and the renderer returns null.
     */
    private fun getIdFromName(name: String) : Int = context.resources.getIdentifier(name, "drawable", CommonUtils.getPackageName(context))

    private fun getUri(name: String): Uri = Uri.parse("android.resource://" + CommonUtils.getPackageName(context) + "/drawable/" + name)

    /**
     * Any exception, such as the stream failing to open, lands in getOrElse, which tries the
     * canvas rendering instead.
     */
    override suspend fun loadBitmap(name: String) : Bitmap? = kotlin.runCatching {
        val uri = getUri(name)
        val image = context.contentResolver.openInputStream(uri)

        val bitmap = try {
            // decodeStream returns null for XML vector drawables, so the canvas rendering covers
            // them.
            BitmapFactory.decodeStream(image) ?: getBitmapFromVectorDrawable(getIdFromName(name))
        } finally {
            image?.close()
        }
        bitmap

    }.getOrElse { getBitmapFromVectorDrawable(getIdFromName(name)) }

    /**
     * Never returns null: an unknown name, with id 0, becomes the application icon.
     */
    override suspend fun loadThumbnail(name: String): ThumbnailImage? {
        val idFromName = getIdFromName(name)

        return ThumbnailImage.ThumbnailIconId(
            if (idFromName != 0) {
                idFromName
            } else {
                context.applicationInfo.icon
            }
        )
    }

}
