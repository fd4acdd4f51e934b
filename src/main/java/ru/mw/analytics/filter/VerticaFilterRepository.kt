/*
 * Loads the filter JSON and publishes it through a BehaviorSubject. loadFilter runs the request on
 * the io scheduler inside a certificate-renewal wrapper, bridges the RxJava 1 result into RxJava
 * 2, and pushes either the text or the error into the subject. A fresh response is saved to a file
 * in filesDir. On failure, fallbackFilter uses the saved file for a 304 and the bundled
 * verticaFilters.json asset otherwise. The ETag and the file are kept and cleared together through
 * etagKey and clearStoredFilter.
 */
package ru.mw.analytics.filter

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import hu.akarnokd.rxjava.interop.RxJavaInterop
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import ru.mw.error.Errors.IfNonMatchException
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.utils.AppContext
import ru.mw.utils.Utils
import rx.Observable

class VerticaFilterRepository(private val api: () -> VerticaFilterApi) {

    /**
     * Replays the latest filter to each new subscriber and holds an empty string until the first
     * load emits.
     */
    private val subject = BehaviorSubject.createDefault("")

    init {
        // Construction starts a network load, so the subject's value can change soon after the
        // repository is created.
        loadFilter()
    }

    fun getApi() = api

    fun getEtag(): String = Utils.getStringPreference(AppContext.getContext(), VERTICA_FILTER_ETAG)

    fun getSubject() = subject

    fun loadFilter() {
        RxJavaInterop.toV2Observable(NetworkClientFactory().withObservableCertificateRenewal {
            fetchRemoteFilter()
        })
            .subscribeOn(Schedulers.io())
            .subscribe(
                { subject.onNext(it) },
                { subject.onError(it) }
            )
    }

    private fun fetchRemoteFilter(): Observable<String> {
        // A body that arrives is written to disk before it reaches the subject, so a later 304 can
        // be served from the file.
        return api().fetchFilter(getEtag())
            .doOnNext { saveFilterFile(it) }
            .onErrorResumeNext { fallbackFilter(it) }
    }

    // On 304 the stored copy is used; otherwise, or if it is missing, the bundled asset
    private fun fallbackFilter(e: Throwable): Observable<String> {
        var storedFilter = ""

        if (e is IfNonMatchException) {
            try {
                storedFilter = readFilterFile()
            } catch (ex: Exception) {
                // A stored copy that can't be read is dropped along with its ETag, so the next
                // request asks for the full filter instead of getting another 304.
                clearStoredFilter()
            }
        }

        if (storedFilter.isEmpty()) {
            try {
                val stream = AppContext.getContext().getAssets().open("verticaFilters.json")

                return Observable.just(stream.bufferedReader().use(BufferedReader::readText))
            } catch (e: Exception) {
            }
            // The original network error reaches the subject only when the bundled asset also
            // fails to load.
            return Observable.error(e)
        }

        return Observable.just(storedFilter)
    }

    @Throws(IOException::class)
    fun readFilterFile(): String {
        val file = File(AppContext.getContext().filesDir.absolutePath, FILE_NAME)
        // The buffer is sized from the file length, and the bytes are decoded with the same
        // default charset that saveFilterFile writes with.
        val bytes = ByteArray(file.length().toInt())
        val fis = FileInputStream(file)
        fis.use { it.read(bytes) }
        return String(bytes, Charset.defaultCharset())
    }

    fun saveFilterFile(data: String) {
        val file = File(AppContext.getContext().filesDir.absolutePath, FILE_NAME)
        val fos = FileOutputStream(file)
        fos.use { it.write(data.toByteArray(Charset.defaultCharset())) }
    }

    companion object {

        private val VERTICA_FILTER_ETAG = "vertica_filter_etag"
        private val FILE_NAME = "vertica_filter"

        val etagKey: String
            get() = VERTICA_FILTER_ETAG

        val fileName: String
            get() = FILE_NAME

        @JvmStatic
        fun clearStoredFilter() {
            Utils.deleteSetting(AppContext.getContext(), etagKey)
            val file = File(AppContext.getContext().filesDir.absolutePath, fileName)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
