/*
 * Onboarding variant that shows no stories. The start intent comes straight from
 * OnboardingFeature.resolveStartIntent, subscribed on the injected scheduler. createStories
 * ignores all its arguments and returns EmptyStoriesModel. That model answers queries with empty
 * or neutral values and drops every write, so callers can use it like a real repository without
 * special cases.
 */
package ru.mw.featurestoggle.feature.onboarding

import android.content.Intent
import app.boost.BoostStatusRepository
import stories.AccountHistoryStore
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.stories.model.Reaction
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StoryContentDto
import ru.mw.stories.model.StoryDto
import ru.mw.stories.model.StoryWithStatusDto
import stories.analytics.ScreenEventTracker

class DefaultOnboardingFeature(
    val scheduler: Scheduler = Schedulers.io()
) : OnboardingFeatureApi {

    override fun getIntent(
        defaultIntent: Intent?,
        boostIdentificationModel: BoostStatusRepository,
        identificationStorage: IdentificationRepository
    ): Observable<Intent> = OnboardingFeature.resolveStartIntent(
        defaultIntent,
        boostIdentificationModel,
        identificationStorage
    ).subscribeOn(scheduler)

    override fun createStories(
        storiesApi: AccountHistoryStore,
        storage: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): StoriesRepository = EmptyStoriesModel()

    class EmptyStoriesModel : StoriesRepository {
        // Completes at once without emitting a list, so an operator waiting for the first list
        // never runs.
        override fun observeStories(): Observable<List<StoryWithStatusDto>> = Observable.empty()

        // Every id maps to page 0, the same value a fresh story would have.
        override fun getStoryPage(id: Long): Int = 0

        override fun markStoryViewed(storyId: Long) {
        }

        override fun clearContentCache() {
        }

        // Every story reports UNKNOWN because setStoryStatus stores nothing.
        override fun getStoryStatus(id: Long): Reaction = Reaction.UNKNOWN

        override fun setStoryStatus(storyId: Long, status: Reaction, data: String?) {
        }

        override fun clearStoryPages() {
        }

        override fun getStoryContent(path: String): Observable<StoryContentDto> = Observable.empty()

        override fun onStoryShown(storyId: Long) {
        }

        override fun getStories(): List<StoryDto> = emptyList()

        override fun setStoryPage(storyId: Long, page: Int, keys: String?) {
        }

        override fun trackStoryAction(storyId: Long, text: String, action: String?) {
        }

        override fun trackStoryEvent(storyId: Long, eventType: Int, action: String?) {
        }

    }
}
