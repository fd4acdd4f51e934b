/*
 * Provides the file paths of two CA certificate files as WorkManager output. If the last listed
 * file already exists, the worker returns the expected paths without any network call. Otherwise
 * it downloads each file in list order on the IO dispatcher, saves it through saveCertificate, and
 * collects the returned paths. An unsuccessful response ends the run with a retry or a failure,
 * and the paths are returned comma-joined under CERTIFICATE_URI_KEY.
 */
package ru.mw.russianCertificate

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import certificates.CertificateApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

class CertDownloadWorker(context: Context, workerParameters: WorkerParameters) :
        CoroutineWorker(context, workerParameters) {

    private val appContext = context

    /**
     * Five retries in all, less the attempts already run. Only 5xx responses are retried; once none
     * are left, or on any other unsuccessful response, the work fails.
     */
    private val retriesLeft = 5 - runAttemptCount

    override suspend fun doWork(): Result {
        val applicationContext = applicationContext
        val certPathList = arrayListOf<String>()

        // Only the last file in the list is checked; the paths of the other files are returned
        // without checking that they exist.
        if (isCertificateCached(applicationContext)) {
            CERT_FILE_NAMES.forEachIndexed { index, fileName ->
                val filePath = applicationContext.filesDir.absolutePath + "/$CERTIFICATE_DIR/$fileName"
                // The list starts empty and indices come in order, so this has the same effect as
                // appending.
                certPathList.add(index, filePath)

            }
            val output = Data.Builder().putString(CERTIFICATE_URI_KEY, certPathList.joinToString(",")).build()
            return Result.success(output)
        } else {
            CERT_FILE_NAMES.forEach { fileName ->
                val response = withContext(Dispatchers.IO) {
                    // Each file gets a newly built API client from createApi.
                    createApi().downloadCertificate(fileName).apply {
                        // A successful response with a null body adds no path, so the output can
                        // list fewer than two files.
                        body()?.let {
                            val certPath = saveCertificate(applicationContext, it, fileName)
                            certPathList.add(certPath)
                        }
                    }
                }
                // Files saved for earlier names stay on disk, but their paths are not output,
                // because the run ends here.
                if (!response.isSuccessful) {
                    if (retriesLeft <= 0) {
                        return Result.failure()
                    }
                    // only server errors (5xx) are retried
                    if (response.code().toString().startsWith("5")) {
                        return Result.retry()
                    }
                    return Result.failure()
                }
            }

            // The output is a single string such as "a/root.cer,a/sub.cer" in download order;
            // consumers must split it on commas.
            val output = Data.Builder().putString(CERTIFICATE_URI_KEY, certPathList.joinToString(",")).build()
            return Result.success(output)
        }
    }


    companion object {
        private const val ROOT_CA_FILE_NAME = "russian_trusted_root_ca.cer"
        private const val SUB_CA_FILE_NAME = "russian_trusted_sub_ca.cer"
        private val CERT_FILE_NAMES = listOf(ROOT_CA_FILE_NAME, SUB_CA_FILE_NAME)

        private fun createApi(): CertificateApi {
            // The client uses bearer auth, and its error handlers come from
            // NetworkClientFactory.errorMap().
            return NetworkClientFactory().createStaticJsonServiceWithInterceptor { builder: QiwiInterceptor.Builder ->
                builder.useBearerAuth().withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build())
            }.create(CertificateApi::class.java)

        }

        private fun isCertificateCached(context: Context) =
                File(context.filesDir, "$CERTIFICATE_DIR/${CERT_FILE_NAMES[CERT_FILE_NAMES.size - 1]}").exists()

        const val WORKER_TAG = "DOWNLOAD_CERTIFICATES_WORKER"

        /**
         * This is a subdirectory of filesDir, shared by the cache check here and by
         * saveCertificate.
         */
        const val CERTIFICATE_DIR = "russian_certificate"
        const val CERTIFICATE_URI_KEY = "KEY_CERTIFICATE_URI"
        const val OUTPUT_TAG_KEY = "OUTPUT_TAG"
    }
}
