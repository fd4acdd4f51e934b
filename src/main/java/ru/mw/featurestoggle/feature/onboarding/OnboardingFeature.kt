/*
 * Picks which onboarding implementation the feature toggle returns and, in the companion object,
 * works out which Intent the app should start with. An enabled flag builds a stories-based
 * onboarding from the injected stories, session, analytics and application objects. A disabled
 * flag, or the default, gives a plain implementation. The start-intent chain reads one
 * identification type, asks the boost repository for a result for that type, and maps the result
 * to an Intent. It falls back to the caller's intent or the main intent when the result has no
 * intent or any step fails.
 */
package ru.mw.featurestoggle.feature.onboarding

import stories.analytics.ScreenEventTracker
import android.content.Intent
import app.boost.BoostStatusRepository
import app.boost.IntentResult
import app.di2.Bindable
import com.valrilix.featuretoggle.FeatureFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.featurestoggle.FeatureWithPath
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils
import storiesapi.AccountHistoryStore
import java.util.concurrent.TimeUnit

class OnboardingFeature @Bindable constructor(
        val boostIdentificationModel: BoostStatusRepository,
        val identificationStorage: IdentificationRepository,
        val storiesApi: AccountHistoryStore,
        val storage: AuthSession,
        val storiesAnalytics: ScreenEventTracker,
        val app: AuthenticatedApplication
) : FeatureFactory<OnboardingFeatureApi, FeatureWithPath>() {

    /**
     * Only the path, storiesApi, storage, storiesAnalytics and app are passed on. A disabled flag
     * yields the same type as createDefault.
     */
    override fun createFeature(flag: FeatureWithPath): OnboardingFeatureApi {
        // Without a configured path the bundled onboarding description is used
        return if (flag.isEnabled) {
            StoriesOnboardingFeature(flag.path
                    ?: "onboarding/android-v1.json", storiesApi, storage, storiesAnalytics, app)
        } else DefaultOnboardingFeature()

    }

    override fun createDefault(): OnboardingFeatureApi {
        return DefaultOnboardingFeature()
    }

    companion object {

        /**
         * The steps run in order: identification type lookup, boost status fetch, then mapping to
         * an Intent. doOnError only logs. onErrorReturn turns any failure, including the
         * one-second timeout, into one fallback Intent, so subscribers get an Intent instead of an
         * error.
         */
        fun resolveStartIntent(defaultIntent: Intent?,
                               boostIdentificationModel: BoostStatusRepository,
                               identificationStorage: IdentificationRepository): Observable<Intent> {
            return getQiwiPersonStatusAndExpired(identificationStorage)
                    .flatMap { fetchBoostStatus(boostIdentificationModel, it) }
                    .map { resolveIntent(defaultIntent, it) }
                    .doOnError { logError(it) }
                    .onErrorReturn { fallbackIntent(defaultIntent, it) }
        }

        /**
         * A result without an intent falls back to the caller's intent, and to
         * Utils.getMainIntent() when that is also null. Example: both null gives the main intent.
         */
        private fun resolveIntent(defaultIntent: Intent?, intent: IntentResult): Intent {
            return if (intent.intent == null) {
                defaultIntent ?: Utils.getMainIntent()
            } else {
                intent.intent!!

            }
        }

        /**
         * This is reached only from onErrorReturn. It logs the throwable and prefers the caller's
         * intent over the main intent.
         */
        private fun fallbackIntent(intent: Intent?, error: Throwable): Intent {
            Utils.logThrowable(error)
            return if (intent == null) {
                Utils.getMainIntent()
            } else intent
        }

        private fun fetchBoostStatus(boostIdentificationModel: BoostStatusRepository,
                                     qiwiStatusAndExpired: IdentificationRepository.IdentificationTypeInfo): ObservableSource<out IntentResult> {
            // Only the identification type is forwarded, and the repository alone decides the
            // IntentResult.
            return boostIdentificationModel.fetchStatus(qiwiStatusAndExpired.type)
        }

        // Only the first status is taken, and it must arrive within a second
        protected fun getQiwiPersonStatusAndExpired(identificationStorage: IdentificationRepository): Observable<IdentificationRepository.IdentificationTypeInfo> {
            // An empty or slow source makes timeout raise an error, which resolveStartIntent turns
            // into the fallback intent.
            return identificationStorage.getTypeInfo().take(1).timeout(1, TimeUnit.SECONDS)
        }

        private fun logError(error: Throwable) {
            Utils.logThrowable(error)
        }
    }
}
