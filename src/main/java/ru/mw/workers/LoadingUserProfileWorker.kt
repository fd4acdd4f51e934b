/*
 * Background work job that fetches the current user profile over an authenticated JSON client and
 * spreads its hashes around the app. The phone hash and the optional rostelecom hash are stored in
 * default shared preferences. The phone hash also becomes the analytics user id and, through an
 * AuthAnalytics event subscription, the qwid. A firebase hash, if present, goes to the default
 * mobile service. On any error, AuthAnalytics events get an empty qwid instead, the error is
 * logged, and the work fails.
 */
package ru.mw.workers

import app.analytics3.Analytics2
import android.content.Context
import android.preference.PreferenceManager
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import mobileservices.MobileServices
import app.profile.ProfileApi
import app.profile.ProfileDto
import ru.mw.analytics.analytics.AuthAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.logger.getQLogger
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

class LoadingUserProfileWorker(
        context: Context,
        workerParams: WorkerParameters
) : RxWorker(context, workerParams) {
    override fun createWork(): Single<Result> {
        // The client uses bearer authentication plus interception handlers built from
        // NetworkClientFactory's error map.
        return NetworkClientFactory()
                .createJsonEdgeService { builder ->
                    builder
                            .useBearerAuth()
                            .withInterceptionRules(
                                    QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                            .addHandlers(NetworkClientFactory.createErrorMap())
                                            .build()
                            )
                }
                .create(ProfileApi::class.java)
                .getCurrentProfile()
                .singleOrError()
                .map { profile: ProfileDto ->
                    val phoneHash = profile.phoneHash
                    // This is null when the profile has no rostelecom entry. Passing null to
                    // putString removes the "rt" key instead of storing a value.
                    val rt = profile.integrationHashes[ROSTELECOM_KEY]
                    PreferenceManager.getDefaultSharedPreferences(applicationContext)
                            .edit()
                            .putString(UH_KEY, phoneHash)
                            .putString(RT_KEY, rt)
                            .apply()
                    Analytics2.getInstance().setUserId(phoneHash)
                    // The qwid is set to this phone hash on each AuthAnalytics event seen by this
                    // subscription.
                    AnalyticsHolder.getTracker().observeEvents(AuthAnalytics::class.java).subscribe { analytics: AuthAnalytics ->
                        applyQwid(
                                phoneHash,
                                analytics
                        )
                    }
                    val firebaseHash = profile.integrationHashes[FIREBASE_KEY]
                    // The support hash is set only when the profile has a firebase entry.
                    // Otherwise nothing is sent.
                    if (firebaseHash != null) {
                        val service = MobileServices.getDefaultService()
                        service.getSupportFactory().setUserHash(applicationContext, firebaseHash)
                    }
                    Result.success(Data.Builder().build())
                }
                .onErrorReturn { throwable: Throwable ->
                    AnalyticsHolder.getTracker()
                            .observeEvents(AuthAnalytics::class.java)
                            .subscribe { analytics: AuthAnalytics -> clearQwid(analytics) }
                    getQLogger().error(
                            "Worker exception",
                            "Can't load user profile in service",
                            throwable
                    )
                    Result.failure()
                }
    }

    private fun applyQwid(phoneHash: String, analytics: AuthAnalytics) {
        analytics.setQwid(phoneHash)
    }

    private fun clearQwid(analytics: AuthAnalytics) {
        // The qwid is reset to an empty string, the counterpart of applyQwid on failure.
        analytics.setQwid("")
    }

    companion object {
        /**
         * These preference keys are where the phone hash and the rostelecom hash are stored.
         */
        const val UH_KEY = "uh"
        const val RT_KEY = "rt"
        const val ROSTELECOM_KEY = "rostelecom"
        const val FIREBASE_KEY = "firebase"
        const val TAG = "LOADING_USER_PROFILE_WORKER"
    }
}
