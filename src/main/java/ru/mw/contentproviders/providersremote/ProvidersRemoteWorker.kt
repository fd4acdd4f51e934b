/*
 * Runs a background job that fills the local providers catalog and reports its progress through
 * WorkManager. It first checks whether the providers table has any rows. An empty table triggers a
 * catalog load, while a filled one only reports the prestored state. After that, every token the
 * error handler emits starts a download from the server. Each status is published as progress
 * under PROVIDERS_KEY; callers read it through observeWork and extractState, and enqueueWork
 * starts the job as unique work.
 */
package ru.mw.contentproviders.providersremote

import app.providers2.ProviderCatalog
import ru.mw.featurestoggle.FeatureUtil
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.Single
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.database.ProvidersTable
import ru.mw.generic.QiwiApplication
import ru.mw.logger.ErrorLogger
import ru.mw.utils.AppContext
import ru.mw.utils.Utils
import app.widget.auth.ErrorHandler

class ProvidersRemoteWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {

        val catalog = FeatureUtil.getFeature(ProviderCatalog::class.java)
        // A missing alias falls back to "ru", and so does the null stored by enqueueWork(null).
        val country = inputData.getString("country_catalog_alias") ?: "ru"
        // enqueueWork never sets this key, so work started there listens to observeToken rather
        // than observeValidToken.
        val withValidToken = inputData.getBoolean(AT_LEAST_VALID_TOKEN_KEY, false)

        return getProvidersTableState(applicationContext)
                .flatMapObservable { isEmpty ->

                    val remoteProvider = ProvidersRemoteProvider(applicationContext)

                    // Only an empty table pulls the catalog through ProviderCatalog; otherwise the
                    // existing rows are reported as UPDATED_FROM_PRESTORED_DATA and nothing is
                    // loaded first.
                    val catalogries = if (isEmpty) {
                        catalog.getProviders(remoteProvider, country)
                    } else {
                        Observable.just(ProviderRemote.UpdateStatus.UPDATED_FROM_PRESTORED_DATA)
                    }

                    val errorHandler = ErrorHandler.getInstance()

                    // The token stream is bridged from RxJava 1 to RxJava 2 so it can be
                    // concatenated; the flag picks the valid-token stream or the plain token
                    // stream.
                    val source = RxJavaInterop.toV2Observable(if (withValidToken) errorHandler.observeValidToken() else errorHandler.observeToken())

                    // stored state first, then a download from the server for every token the handler emits
                    Observable.concat(
                            catalogries,
                            source.flatMap { loadProviders(remoteProvider, country) }
                    )
                }
                .doOnComplete {
                    Utils.logDebug(LOG_TAG, "COMPLETE JOB")
                }
                .doOnNext { status -> saveState(status) }
                .lastOrError()
                .map { result -> if (result.isSuccess) Result.success() else Result.failure() }
                .onErrorReturn { t ->
                    ErrorLogger.getInstance().logError("Worker exception", "Can't load providers", t)
                    Utils.logThrowable(t)
                    // Publishing ERROR lets observers see the failure; a stream that emitted
                    // nothing also ends here, because lastOrError signals an error when there is
                    // no item.
                    saveState(ProviderRemote.UpdateStatus.ERROR)
                    Result.failure()
                }
    }

    /**
     * The status is stored by its enum name, and extractState parses it back with valueOf, so the
     * value must always be an UpdateStatus constant name.
     */
    private fun saveState(state: ProviderRemote.UpdateStatus) {
        val data = Data.Builder().putString(PROVIDERS_KEY, state.name).build()
        setProgressAsync(data)
    }

    private fun loadProviders(p: ProvidersRemoteProvider, preferableAlias: String): Observable<ProviderRemote.UpdateStatus> {
        return ProvidersRemoteProvider.loadForLocale(applicationContext, p, preferableAlias)
    }

    /**
     * Emits true when the query returns no cursor or a cursor with zero rows; only _id is
     * projected because just the count is used.
     */
    private fun getProvidersTableState(context: Context): Single<Boolean> {
        return Single
                .create<Boolean> { emitter ->
                    val cursor = context.getContentResolver().query(ProvidersTable.getUri(), arrayOf("_id"), null, null, null)
                    val tableIsEmpty = cursor == null || cursor.getCount() == 0
                    cursor?.close()
                    emitter.onSuccess(tableIsEmpty)
                }
    }

    companion object {

        private const val LOG_TAG = "ProvidersRemoteWorkerLog"

        const val WORK_NAME = "ProvidersRemoteWork"
        const val PROVIDERS_KEY = "providers"
        const val AT_LEAST_VALID_TOKEN_KEY = "AtLeastValidToken"

        /**
         * Reads only the first WorkInfo, so an empty list throws; a missing progress value becomes
         * UNKNOWN instead of failing valueOf.
         */
        fun extractState(workInfoList: List<WorkInfo>): ProviderRemote.UpdateStatus {
            val status = workInfoList[0]

            val data = status.progress
            val statusOfWork = data.getString(ProvidersRemoteWorker.PROVIDERS_KEY)
            return ProviderRemote.UpdateStatus.valueOf(statusOfWork ?: ProviderRemote.UpdateStatus.UNKNOWN.name)
        }

        fun observeWork(): LiveData<List<WorkInfo>> {
            return WorkManager.getInstance(AppContext.getApplication())
                    .getWorkInfosForUniqueWorkLiveData(ProvidersRemoteWorker.WORK_NAME)
        }

        /**
         * REPLACE cancels any pending or running work under WORK_NAME, so a second call restarts
         * the load with the new country.
         */
        fun enqueueWork(country: String?) {
            val data = Data.Builder()
                    .putString("country_catalog_alias", country)
                    .build()
            val request = OneTimeWorkRequest.Builder(ProvidersRemoteWorker::class.java)
                    .setInputData(data)
                    .build()
            WorkManager.getInstance(AppContext.getApplication())
                    .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
