/*
 * Saves a bitmap as a PNG in the shared Pictures/PayApp folder. On Android 10 and later it inserts
 * a MediaStore image row and writes through the returned content stream, which needs no storage
 * permission. On older versions it writes a file directly, which needs WRITE_EXTERNAL_STORAGE;
 * hasStoragePermission checks for this. saveBitmapAsync wraps the write in a Single that emits the
 * given name after compressing.
 */
package ru.mw.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.io.OutputStream

class ImageSaver {
    companion object {
        const val QUALITY = 100
        const val FOLDER_NAME = "PayApp"
    }

    /**
     * The work runs on subscription, on whatever scheduler the caller chooses. The Single emits
     * the bare fileName, not a path or URI. A null stream from the MediaStore branch becomes an
     * IOException, and Single.create delivers exceptions thrown by the file branch as errors.
     */
    fun saveBitmapAsync(bitmap: Bitmap, fileName: String, context: Context): Single<String> {
        return Single.create<String> { emitter ->
            val applicationContext = context.applicationContext
            openOutputStream2(fileName, applicationContext)?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, it)
                emitter.onSuccess(fileName)
            }
                    ?: emitter.onError(IOException("Output stream it null"))
        }
    }

    /**
     * Always true on Android 10 and later, whatever the grant, because MediaStore inserts there
     * need no permission.
     */
    fun hasStoragePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun openOutputStream2(fileName: String, context: Context): OutputStream? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openMediaStoreStream(fileName, context)
        } else {
            openLegacyFileStream(fileName)
        }
    }

    /**
     * The image appears as <fileName>.png under Pictures/PayApp. insert returns null when the row
     * cannot be created, and this method then returns null too.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun openMediaStoreStream(fileName: String, context: Context): OutputStream? {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$FOLDER_NAME")
        }
        val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val imageUri = context.contentResolver.insert(contentUri, contentValues)
        return imageUri?.let { context.contentResolver.openOutputStream(it) }
    }

    /**
     * For fileName receipt the target is Pictures/PayApp/receipt.png. mkdirs and createNewFile
     * return false when the folder or file already exists, and the stream then overwrites the old
     * file.
     */
    private fun openLegacyFileStream(fileName: String): OutputStream {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val appPicturesDir = File(picturesDir, FOLDER_NAME)
        appPicturesDir.mkdirs()

        val imageFile = File(appPicturesDir, "$fileName.png")
        imageFile.createNewFile()
        return imageFile.outputStream()
    }
}
