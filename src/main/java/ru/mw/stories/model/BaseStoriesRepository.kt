/*
 * Holds story state shared by concrete repositories, which only supply loadStories. observeStories
 * pairs the loaded list with updateTrigger through combineLatest. Each markStoryViewed writes a
 * preferences flag keyed by the story id and emits on the trigger, which re-emits the latest list
 * with fresh viewed flags. Story content is cached per path after a successful fetch. Pages and
 * reactions live only in in-memory maps for the life of the instance.
 */
package ru.mw.stories.model

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import stories.analytics.ScreenEventTracker
import stories.api.StoriesApi

abstract class BaseStoriesRepository(
    private val storiesApi: StoriesApi,
    private val storiesAnalytics: ScreenEventTracker,
    private val preferences: SharedPreferences,
    private val rxScheduler: Scheduler = Schedulers.io()
) : StoriesRepository {

    /**
     * Starts with a value, so combineLatest can emit as soon as loadStories emits its first list.
     */
    private val updateTrigger = BehaviorSubject.createDefault(Unit)
    private var cachedStories = emptyList<StoryDto>()
    private val contentCache = ConcurrentHashMap<String, StoryContentDto>()
    private val storyStatuses = mutableMapOf<Long, Reaction>()
    private val currentPage = mutableMapOf<Long, Int>()

    protected abstract fun loadStories(): Observable<List<StoryDto>>

    /**
     * Ids never set, or cleared by clearStoryPages, read as page 0.
     */
    override fun getStoryPage(id: Long): Int = currentPage[id] ?: 0

    override fun getStories(): List<StoryDto> = cachedStories

    override fun clearStoryPages() {
        currentPage.clear()
    }

    /**
     * extra is accepted but not used here.
     */
    override fun setStoryPage(id: Long, page: Int, extra: String?) {
        currentPage[id] = page
    }

    override fun getStoryContent(path: String): Observable<StoryContentDto> {
        // A cached hit returns without touching the API. Only values that pass through doOnNext
        // reach the cache, so a failed fetch stores nothing.
        contentCache[path]?.let { return Observable.just(it) }
        return storiesApi.getStoryContent(path).subscribeOn(rxScheduler).doOnNext { contentDto ->
            cacheContent(path, contentDto)
        }
    }

    override fun markStoryViewed(id: Long) {
        preferences.edit().putBoolean(id.toString(), true).apply()
        updateTrigger.onNext(Unit)
    }

    override fun observeStories(): Observable<List<StoryWithStatusDto>> {
        return Observable.combineLatest<Unit, List<StoryDto>, List<StoryWithStatusDto>>(
            updateTrigger,
            loadStories()
        ) { stamp, stories ->
            mapToViewStories(stamp, stories)
        }
    }

    override fun onStoryShown(id: Long) {
        // Do nothing
    }

    override fun trackStoryEvent(id: Long, event: Int, source: String?) {
        storiesAnalytics.trackOpen(id, event, source)
    }

    override fun trackStoryAction(id: Long, action: String, source: String?) {
        storiesAnalytics.trackClick(id, action, source)
    }

    override fun setStoryStatus(id: Long, reaction: Reaction, extra: String?) {
        storyStatuses[id] = reaction
        storiesAnalytics.trackChoose(id, reaction, extra)
    }

    override fun getStoryStatus(id: Long): Reaction = storyStatuses[id] ?: Reaction.UNKNOWN

    override fun clearContentCache() {
        contentCache.clear()
    }

    /**
     * The decimal id is the preference key, so id 42 reads the key "42". An absent key counts as
     * not viewed.
     */
    protected fun isStoryViewed(id: Long) = preferences.getBoolean(id.toString(), false)

    protected fun setCachedStories(stories: List<StoryDto>) {
        cachedStories = stories
    }

    protected fun getCachedStories(): List<StoryDto> = cachedStories

    /**
     * stamp is only the trigger's value and is ignored. The viewed flag is read anew for every
     * story on each emission.
     */
    private fun mapToViewStories(stamp: Unit, stories: List<StoryDto>): List<StoryWithStatusDto> {
        return stories.map { story ->
            StoryWithStatusDto(story, isStoryViewed(story.getIdValue()))
        }
    }

    private fun cacheContent(path: String, contentDto: StoryContentDto) {
        contentCache[path] = contentDto
    }
}
