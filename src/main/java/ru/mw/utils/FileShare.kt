package ru.mw.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import io.reactivex.subjects.PublishSubject

/**
 * Файлы
 *
 * Для работы с файлами необходимо:
 *
 * 1. Чтобы файл был на устройстве во внутренней памяти:
 *
 * File(context.filesDir, fileName)
 *
 * 2. Конвертировать путь для return Uri.fromFile(File(path))
 *
 * 3. В onActivityResult добавить fileShare?.onActivityResult(requestCode, resultCode, data)
 * */

class FileShare(
    context: Activity,
    providerName: String = ".provider",
    private val onFileSaveSuccess: (() -> Unit)? = null,
    private val onFileSaveFail: ((Throwable) -> Unit)? = null
) {

    companion object {
        /**
         * onActivityResult ignores every other request code, so this value must not clash with
         * other request codes the host activity uses.
         */
        const val REQUEST_CODE = 25

        fun saveBitmap(bitmap: Bitmap, fullFileName: String, context: Context): Uri {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            val byteArray = stream.toByteArray()
            val bytesInStream = ByteArrayInputStream(byteArray)
            val file = File("${context.cacheDir}/$fullFileName")
            bytesInStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(4 * 1024)
                    // Copies in 4 KiB chunks until read returns -1 at the end of the stream. Only
                    // the count actually read is written, so a short last chunk of, say, 1000
                    // bytes is not padded.
                    while (true) {
                        val bytesCount = input.read(buffer)
                        if (bytesCount < 0) break
                        output.write(buffer, 0, bytesCount)
                    }
                    output.flush()
                }
            }
            return Uri.fromFile(file)
        }

        /**
         * Uses the same copy loop as saveBitmap but reads from any stream. use closes the input
         * stream when done, so the caller cannot reuse it.
         */
        fun saveStream(
            inputStream: InputStream,
            fullFileName: String,
            context: Context
        ): Uri {
            val file = File("${context.cacheDir}/$fullFileName")
            inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(4 * 1024)
                    while (true) {
                        val bytesCount = input.read(buffer)
                        if (bytesCount < 0) break
                        output.write(buffer, 0, bytesCount)
                    }
                    output.flush()
                }
            }
            return Uri.fromFile(file)
        }

    }

    private val activity: Activity = context
    /**
     * FileProvider authority: package com.example.app with the default suffix gives
     * com.example.app.provider. It must match the provider declared in the manifest, or
     * getUriForFile throws.
     */
    private val authority: String =  "${context.packageName}$providerName"
    //Uri tected from /internal/path
    private val internalUriSubject = PublishSubject.create<Uri>()
    //Uri tected from /externall/selected/by/user/path
    private val pickedUriSubject = PublishSubject.create<Uri>()

    /**
     * zip pairs the n-th source URI with the n-th picked URI, so each createDocument needs exactly
     * one matching push from onActivityResult. The lambda maps each pair to true on success, or to
     * false after the failure callback runs. onErrorReturn turns a stream error into a final false
     * and completes the stream.
     */
    init {
        Observable.zip(
                internalUriSubject,
                pickedUriSubject
        ) { internalFileUri, externalFileUri: Uri ->
            try {
                copyFile(
                        uriFrom = internalFileUri,
                        uriTo = externalFileUri
                )
            } catch (e: Exception) {
                onCopyError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .onErrorReturn { onCopyError(it) }
                .subscribe { onCopyResult(it) }
    }

    /**
     * A cancelled picker pushes Uri.EMPTY, so the waiting source URI is still consumed. copyFile
     * rejects the empty URI, and the pair resolves to false through the failure callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_CODE) return
        if (resultCode == Activity.RESULT_OK) {
            intent?.data?.let { pickedUriSubject.onNext(it) }
        } else {
            pickedUriSubject.onNext(Uri.EMPTY)
        }
    }

    /**
     * The read-grant flag lets the chosen viewer open the content URI. NO_HISTORY keeps the viewer
     * out of the back stack once the user leaves it.
     */
    fun openFile(internalFileUri: Uri, type: String, label: String = "Открыть") {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(getFileUri(internalFileUri), type)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        activity.startActivity(Intent.createChooser(intent, label))
    }

    fun shareFile(internalFileUri: Uri, intentType: String, label: String = "Поделиться файлом") {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = intentType
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(internalFileUri))
        activity.startActivity(Intent.createChooser(intent, label))
    }

    /**
     * The source URI is pushed before the picker starts, so it is already waiting in zip when the
     * result arrives. The title is the name plus the extension, e.g. report and .pdf give
     * report.pdf. The default name is the current time in milliseconds.
     */
    fun createDocument(
            internalFileUri: Uri,
            intentType: String,
            name: String = System.currentTimeMillis().toString(),
            fileTypeWithDot: String
    ) {
        internalUriSubject.onNext(internalFileUri)
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.type = intentType
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_TITLE, "$name$fileTypeWithDot")
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    private fun getFileUri(uri: Uri): Uri {
        val uriForFile = FileProvider.getUriForFile(activity, authority, File(uri.path))
        return uriForFile
    }

    private fun saveFileToDownloads(uri: Uri) {
        try {
            activity.contentResolver.openOutputStream(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)))!!.write(
                File(
                    uri.toString()
                ).readBytes()
            )
        } catch (e: Exception) {
            onFileSaveFail?.let { it(e) }
        }
    }

    /**
     * Reads the whole source file into memory and writes it to the picked document. Returns true
     * only when the write finishes; otherwise the require or I/O exception reaches the catch in
     * the zip lambda.
     */
    private fun copyFile(uriFrom: Uri, uriTo: Uri): Boolean {
        require(uriTo != Uri.EMPTY) { "An empty has passed" }
        activity.contentResolver
                .openOutputStream(uriTo)!!
                .use { it.write(File(uriFrom.path).readBytes()) }
        return true
    }

    /**
     * Returns false so the same call can stand in for a copy result both in the zip lambda and in
     * onErrorReturn.
     */
    private fun onCopyError(error: Throwable): Boolean {
        onFileSaveFail?.invoke(error)
        return false
    }

    /**
     * False results need nothing here, because onCopyError has already called the failure
     * callback.
     */
    private fun onCopyResult(copied: Boolean) {
        if (copied) {
            onFileSaveSuccess?.let { it() }
        }
    }
}
