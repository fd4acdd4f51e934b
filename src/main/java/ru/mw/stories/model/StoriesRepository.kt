/*
 * Contract for story data: a live list with viewed flags, per-story page positions and reactions,
 * content fetched by path with a clearable cache, and hooks for viewed marks and analytics events.
 */
package ru.mw.stories.model

import io.reactivex.Observable

interface StoriesRepository {

    fun observeStories(): Observable<List<StoryWithStatusDto>>

    fun getStories(): List<StoryDto>

    fun clearStoryPages()

    fun getStoryPage(id: Long): Int

    fun setStoryPage(id: Long, page: Int, extra: String?)

    fun getStoryStatus(id: Long): Reaction

    fun setStoryStatus(id: Long, reaction: Reaction, extra: String?)

    fun getStoryContent(path: String): Observable<StoryContentDto>

    fun clearContentCache()

    fun markStoryViewed(id: Long)

    fun onStoryShown(id: Long)

    fun trackStoryAction(id: Long, action: String, source: String?)

    fun trackStoryEvent(id: Long, event: Int, source: String?)
}
