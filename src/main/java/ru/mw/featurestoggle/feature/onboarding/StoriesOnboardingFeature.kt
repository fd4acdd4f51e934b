/*
 * Shows the stories onboarding only once. Until a marker setting exists, getIntent waits for the
 * story list and emits an Intent for StoriesActivity, writing the marker as it does. Once the
 * marker exists, it defers to OnboardingFeature.resolveStartIntent. A failure on the stories path
 * falls back to the given intent, or to the main screen intent when none is given. The repository
 * is built once, from path and the stored preferences, and reused for every call.
 */
package ru.mw.featurestoggle.feature.onboarding

import android.content.Intent
import app.boost.BoostStatusRepository
import stories.AccountHistoryStore
import io.reactivex.Observable
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.stories.model.EvamStoriesRepository
import ru.mw.stories.model.SingleStoriesRepository
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StoryWithStatusDto
import ru.mw.stories.view.StoriesActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import stories.analytics.ScreenEventTracker

class StoriesOnboardingFeature(
    val path: String,
    val storiesApi: AccountHistoryStore,
    val storage: AuthSession,
    val storiesAnalytics: ScreenEventTracker,
    val app: AuthenticatedApplication,
) : OnboardingFeatureApi {

    /**
     * Runs during construction, after the constructor properties are set, so path already holds
     * its value here.
     */
    val stories: StoriesRepository = createStories(storiesApi, storage, storiesAnalytics, app)

    override fun getIntent(
        defaultIntent: Intent?,
        boostIdentificationModel: BoostStatusRepository,
        identificationStorage: IdentificationRepository
    ): Observable<Intent> = if (!isOnboardingShown()) {
        // No subscribeOn is applied, so threading depends on the caller and the repository. If the
        // stream completes without a list, no intent is emitted. Each list that is emitted
        // produces another intent and rewrites the marker.
        stories.observeStories()
            .flatMap {
                toMainIntent(it)
            }
            .onErrorReturn { fallbackIntent(defaultIntent, it) }
    } else {
        OnboardingFeature.resolveStartIntent(
            defaultIntent,
            boostIdentificationModel,
            identificationStorage
        )
    }

    override fun createStories(
        storiesApi: AccountHistoryStore,
        storage: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): SingleStoriesRepository =
        SingleStoriesRepository(
            storiesApi, storiesAnalytics,
            EvamStoriesRepository.getPreferences(app), path = path
        )

    private fun toMainIntent(list: List<StoryWithStatusDto>): Observable<Intent> {
        // The list's contents are not used; the activity always starts from story id 0.
        val mainIntent = (Intent(
            AppHolder.getApplication(),
            StoriesActivity::class.java
        ).putExtra(StoriesActivity.START_STORY_ID, 0L))
        // The marker is written when the intent is built, before the activity is shown. Later
        // calls therefore take the resolver branch even if StoriesActivity never started.
        markOnboardingShown()
        return Observable.just(mainIntent)
    }

    private fun fallbackIntent(intent: Intent?, e: Throwable): Intent {
        return intent ?: Utils.getIntentForMain()
    }

    private fun isOnboardingShown(): Boolean {
        // Any stored value counts as shown; the null default means the key is missing.
        val shown = Utils.getValueByKey(AppHolder.getApplication(), ONBOARDING_SHOWN_KEY, null)
        return shown != null
    }

    // Records the app version on which the onboarding was shown
    private fun markOnboardingShown() {
        // Only the presence of this value is read back, by isOnboardingShown.
        Utils.saveSetting(ONBOARDING_SHOWN_KEY, "214579", AppHolder.getApplication())
    }

    private companion object {
        /**
         * Markers already saved are only found if this key text stays exactly as it is.
         */
        const val ONBOARDING_SHOWN_KEY = "OnboardingShownOnVerion"
    }

}
