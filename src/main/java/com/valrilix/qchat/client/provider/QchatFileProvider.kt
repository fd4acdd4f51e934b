/*
 * Creates an empty JPEG file in the app's private photos directory and returns a content URI for
 * it, served by this provider under the package name plus a fixed suffix, so the file can be
 * handed to other apps.
 */
package com.valrilix.qchat.client.provider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.util.Date

class QchatFileProvider : FileProvider() {

    companion object {
        private const val PHOTOS_DIR = "photos"

        fun authorityFor(context: Context) = context.packageName + ".qchatfileprovider"

        @Throws(IOException::class)
        fun createTempPhotoUri(context: Context): Uri {
            // This is the current date and time in the default locale's format, with '/' replaced
            // so it cannot split the name into path segments; for example 1/2/24 becomes 1-2-24.
            val uniqueName = DateFormat.getDateTimeInstance().format(Date()).replace('/', '-')
            val dir = File(context.filesDir, PHOTOS_DIR)
                .apply { mkdir() }
            // createTempFile adds a random number before .jpg, so two calls in the same second
            // still get distinct files.
            val file = File.createTempFile(uniqueName, ".jpg", dir)
            return getUriForFile(context, authorityFor(context), file)
        }
    }
}
