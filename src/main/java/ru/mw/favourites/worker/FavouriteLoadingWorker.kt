/*
 * Loads the favourites list in the background once a network connection exists and reports the
 * outcome to WorkManager. The companion enqueues or cancels the job under one unique work name.
 * createWork reads the current account and takes the first emission of the favourites stream.
 * Along the way it records the list size as an analytics user property, then maps success to
 * Result.success and any error to Result.failure. With no account the job fails at once.
 */
package ru.mw.favourites.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.analytics3.Analytics2
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import ru.mw.favourites.api.FavouritesApiCreatorProd
import ru.mw.logger.logger
import ru.mw.repositories.favourites.FavouritesRepositories
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class FavouriteLoadingWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    companion object {
        private val WORK_NAME = "FAVOURITE_LOADING_WORKER"
        private val TAG = "FavouriteLoadingWorker"
        fun enqueue() {
            // The request runs only while the device has a connected network.
            val workRequest = OneTimeWorkRequest.Builder(FavouriteLoadingWorker::class.java).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
            val workManager = WorkManager.getInstance(AppHolder.getApplication())
            // REPLACE cancels unfinished work under the same name before this request is queued.
            // getResult returns the operation's future without waiting on it.
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workRequest).getResult()
        }

        fun cancel() {
            val workManager = WorkManager.getInstance(AppHolder.getApplication())
            workManager.cancelUniqueWork(WORK_NAME)
        }
    }


    override fun createWork(): Single<ListenableWorker.Result> {
        val account = AppHolder.getApplication().getAccountScopeHolder().authCredentialsHolder().getAccount()
        return if (account != null) {
            // Only the first emission decides the result. If the stream ends empty, firstOrError
            // raises NoSuchElementException, which onErrorReturn turns into failure.
            RxJavaInterop.toV2Observable(FavouritesRepositories.getRepository(AppHolder.getApplication(), account, FavouritesApiCreatorProd(), true).getFavourites()
                    .doOnNext { logFavouriteAmount(it) })
                    .firstOrError()
                    .map { mapLoaded(it) }
                    .onErrorReturn { mapError(it) }
        } else {
            logger().error("Worker exception", "Empty account in favourites worker", IllegalStateException())
            Single.just(ListenableWorker.Result.failure())
        }
    }

    /**
     * The list contents are ignored, so any loaded list, even an empty one, counts as success.
     */
    private fun mapLoaded(list: List<*>): ListenableWorker.Result {
        Utils.logDebug(TAG, "favourites loaded")
        return ListenableWorker.Result.success()
    }

    private fun mapError(throwable: Throwable): ListenableWorker.Result {
        logger().error("Worker exception", "Can't load favourites", throwable)
        Utils.logThrowable(throwable)
        return ListenableWorker.Result.failure()
    }

    /**
     * A null list is skipped. Otherwise the size is stored as text, for example "3" for three
     * items.
     */
    private fun logFavouriteAmount(list: List<*>?) {
        if (list != null) {
            Analytics2.getInstance().setUserProperty("favorite amount", list.size.toString())
        }
    }
}
