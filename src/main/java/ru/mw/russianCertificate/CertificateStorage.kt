/*
 * Writes a downloaded certificate body to filesDir/CERTIFICATE_DIR under the given name, creating
 * the directory when it is missing, and returns the file's path for CertDownloadWorker to report.
 */
package ru.mw.russianCertificate

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

@Suppress("BlockingMethodInNonBlockingContext")
@Throws(FileNotFoundException::class)
fun saveCertificate(applicationContext: Context, responseBody: ResponseBody, certName: String): String {
    val directory = File(applicationContext.filesDir, CertDownloadWorker.CERTIFICATE_DIR)
    if (!directory.exists()) {
        directory.mkdirs()
    }

    val imageFile = File(directory, certName)

    // The stream is opened outside the try, so a FileNotFoundException here reaches the caller
    // instead of being caught.
    val outputStream = FileOutputStream(imageFile)

    try {
        // bytes() reads the whole body into memory before it is written; use closes the stream
        // whether or not the write succeeds.
        outputStream.use { it.write(responseBody.bytes()) }

    } catch (e: IOException) {
        // a failed write removes the incomplete file; the file path is returned anyway
        imageFile.delete()
    }

    return imageFile.toString()
}
