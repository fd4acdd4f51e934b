/*
 * Loads stories from a fixed path given at construction, with no banner lookup. It then applies
 * the same deduplication by id, the unviewed-first priority sort, empty-list logging and caching
 * as the banner-based repository.
 */
package ru.mw.stories.model

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ru.mw.logger.qLogger
import stories.analytics.ScreenEventTracker
import storiesapi.AccountHistoryStore

/**
 * path comes after the defaulted rxScheduler, so a caller who keeps the default scheduler must
 * pass path by name.
 */
class SingleStoriesRepository(
        private val storiesApi: AccountHistoryStore,
        storiesAnalytics: ScreenEventTracker,
        preferences: SharedPreferences,
        private val rxScheduler: Scheduler = Schedulers.io(),
        private val path : String

) : BaseStoriesRepository(storiesApi, storiesAnalytics, preferences, rxScheduler) {


    override fun loadStories(): Observable<List<StoryDto>> {
        // Each emission from getStories is processed on its own, and the latest sorted list is
        // cached each time.
        return storiesApi.getStories(path)
                .map {
                    // Unviewed stories go first, then ordered by priority
                    it.stories
                            .distinctBy {
                                // The first story per id survives. With ids 3, 3 and 7, the second
                                // 3 is dropped before sorting.
                                it.getIdValue()
                            }
                            .sortedWith(
                                    compareBy({ isStoryViewed(it.getIdValue()) }, { it.getPriorityValue() })
                            )

                }
                .doOnNext {
                    it.takeIf { it.isEmpty() }?.let {
                        qLogger().error(
                                "StoriesModelEmptyStories",
                                "Stories list is empty",
                                IllegalStateException("Stories list is empty")
                        )
                    }
                    setCachedStories(it)
                }
                .subscribeOn(rxScheduler)
    }
}
