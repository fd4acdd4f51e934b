/*
 * WorkManager worker that fetches the fragment-to-analytic mapping and returns it as the work's
 * output Data. The RxJava 1 observable becomes a Single, which fails unless exactly one item
 * arrives, and is then bridged to RxJava 2. An error is logged and traced and still ends the work
 * through the Single's error.
 */
package ru.mw.analytics.mapper

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.analytics.fragment.FragmentAnalyticApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import javax.inject.Inject
import ru.mw.logger.logger
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

class FragmentAnalyticLoader(context: Context, workerParams: WorkerParameters): RxWorker(context, workerParams) {

    @Inject
    lateinit var api: FragmentAnalyticApi

    override fun createWork(): Single<Result> {
        return RxJavaInterop.toV2Single(
            api.fetchMapper()
                .toSingle()
                .map { toWorkResult(it) })
            .doOnError(::logError)
    }

    init {
        // This runs at construction, so api is injected before WorkManager calls createWork.
        AppContext.getApplication().userComponent.fragmentAnalyticLoaderInjector().inject(this)
    }

    companion object {
        private fun toWorkResult(map: HashMap<String, String>): ListenableWorker.Result {
            val result = Data.Builder()
                .putAll(HashMap<String, Any>(map))
                .build()

            // An empty mapping is reported as failure rather than as a success with no output.
            return if (result.keyValueMap.isNotEmpty()) {
                ListenableWorker.Result.success(result)
            } else {
                ListenableWorker.Result.failure()
            }
        }

        private fun logError(e: Throwable) {
            logger().logError("Worker exception", "Can't load fragment analytic", e)
            Utils.trace(e)
        }
    }
}
