/*
 * Background work job that loads the user's identification once and sends its mapped type to
 * analytics. The init block injects an IdentificationModel through the profile scope. createWork
 * takes the first item of loadIdentification as a single result. A person gives success, null
 * gives retry, and any error is logged and gives failure.
 */
package ru.mw.workers

import app.analytics3.Analytics2
import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import javax.inject.Inject
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.identification.model.IdentificationModel
import ru.mw.identification.model.IdentificationPerson
import ru.mw.logger.getQLogger
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class LoadingIdentificationWorker(
        context: Context,
        workerParams: WorkerParameters
) :
        RxWorker(context, workerParams) {

    /**
     * Injection happens at construction, so the lateinit model is set before createWork runs.
     */
    init {
        ProfileScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()))
                .bind()
                .injectWorker(this)
    }

    @Inject
    lateinit var identificationModel: IdentificationModel

    override fun createWork(): Single<Result> {
        // first() makes the work finish after one emission. A stream that completes empty errors
        // and ends in logProfileError.
        return RxJavaInterop.toV2Single(
                identificationModel
                        .loadIdentification()
                        .first()
                        .toSingle()
                        .map { this.toResult(it) }
        )
                .onErrorReturn { throwable -> logProfileError(throwable) }
    }

    /**
     * The analytics event is sent only for a non-null person. Null asks WorkManager to retry
     * later.
     */
    private fun toResult(person: IdentificationPerson?): Result {
        return if (person != null) {
            Analytics2.getInstance()
                    .logEvent("identification status", person.mappedIdentificationType.toString())
            Result.success(Data.Builder().build())
        } else Result.retry()
    }

    private fun logProfileError(throwable: Throwable): Result {
        getQLogger().error(
                "Worker exception",
                "Can't load user profile in service",
                throwable
        )
        Utils.logThrowable(throwable)
        return Result.failure()
    }

    companion object {
        const val TAG = "LOADING_IDENTIFICATION_WORKER"
    }
}
