/*
 * Sends one push-notification analytics event to the backend as background work that WorkManager
 * runs only while the device has a network connection. The caller's PushAnalytics is turned into
 * JSON and stored in the work's input data. When the work runs, createWork reads that JSON back,
 * rebuilds the analytics and posts it through a newly built PushEventsApi client. Every send
 * belongs to a single named unique chain, so events are sent one after another rather than in
 * parallel.
 */
package ru.mw.utils.push.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.mw.error.ThrowableResolved
import ru.mw.logger.getLogger
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.push.api.PushAnalytics
import ru.mw.utils.push.api.PushEventDto
import ru.mw.utils.push.api.PushEventsApi
import ru.mw.utils.push.api.convertToJSON
import ru.mw.utils.push.api.convertToPushAnalytics

class PushEventWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    companion object {
        private const val TAG = "PushEventWorker"
        private const val WORK_NAME = "PUSH_EVENT_WORKER"
        private const val INPUT_KEY = "KEY_PUSH_ANALYTICS"

        /**
         * Needs no worker instance; it uses AppHolder's application to reach WorkManager, so it
         * can be called from any thread that has the analytics object.
         */
        fun enqueue(analytics: PushAnalytics) {
            val constraint = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val data = Data.Builder()
                    .putString(INPUT_KEY, analytics.convertToJSON())
                    .build()

            val work = OneTimeWorkRequest.Builder(PushEventWorker::class.java)
                    .setInputData(data)
                    .setConstraints(constraint)
                    .build()

            // APPEND_OR_REPLACE queues this request behind any pending work of the same name. If
            // the earlier chain already failed or was cancelled, it is replaced instead, so one
            // failed send does not cause later events to fail as well.
            WorkManager.getInstance(AppHolder.getApplication())
                    .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, work)
        }

        /**
         * Builds a new network client and API proxy on each call; nothing is cached between runs
         * of the worker.
         */
        private fun getApi(): PushEventsApi {
            return NetworkClientFactory().createEdgeJsonServiceWithFlag(false) { configureClient(it) }.create(PushEventsApi::class.java)
        }

        private fun configureClient(builder: QiwiInterceptor.Builder) {
            builder.initDeviceHeaders()
            builder.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                    .addHandlers(NetworkClientFactory.errorMap())
                    .build())
        }
    }

    /**
     * A null from convertToPushAnalytics means the stored JSON was missing or could not be read,
     * and the run goes to the run branch. Otherwise the Completable returned by sendPushEvent is
     * turned into a Single<Unit> so that success and error can each be mapped to a Result.
     */
    override fun createWork(): Single<Result> = convertToPushAnalytics(inputData.getString(INPUT_KEY))?.let { pushAnalytics ->
        getApi().sendPushEvent(pushAnalytics.accountName, pushAnalytics.pushId.toString(), PushEventDto(pushAnalytics.eventType, pushAnalytics.userNotificationId))
                .subscribeOn(Schedulers.io())
                .toSingle { Unit }
                .map { onSuccess(it) }
                .onErrorReturn { onError(it) }
    } ?: run {
        // A bad payload will never parse on a later attempt, so the work fails at once and is not
        // retried.
        Utils.logThrowable(ThrowableResolved("Can't parse push JSON exception"))
        Single.just(Result.failure())
    }

    private fun onSuccess(it: Unit): Result {
        Utils.logDebug(TAG, "Push event sent")
        return Result.success()
    }

    /**
     * Network and server errors also end in failure rather than retry, so an event that fails to
     * send is logged and then dropped.
     */
    private fun onError(error: Throwable): Result {
        getLogger().error("Worker exception", "Can't send Push event", error)
        Utils.logThrowable(error)
        return Result.failure()
    }
}
