/*
 * Inert StoriesRepository that ignores every write and tracking call. Reads return empty or
 * default values: no stories, page 0 and the UNKNOWN reaction. observeStories emits one empty list
 * and completes. getStoryContent alone fails, emitting NotImplementedError, so callers that fetch
 * content must handle the error path.
 */
package ru.mw.stories.model

import io.reactivex.Observable

class StubStoriesRepository : StoriesRepository {
    override fun getStories(): List<StoryDto> = emptyList()

    override fun clearContentCache() {
        // no - op
    }

    override fun markStoryViewed(id: Long) {
        // no - op
    }

    override fun setStoryPage(id: Long, page: Int, extra: String?) {
        // no - op
    }

    override fun clearStoryPages() {
        // no - op
    }

    override fun setStoryStatus(id: Long, reaction: Reaction, extra: String?) {
        // no - op
    }

    override fun onStoryShown(id: Long) {
        // no - op
    }

    override fun trackStoryEvent(id: Long, event: Int, source: String?) {
        // no - op
    }

    override fun trackStoryAction(id: Long, action: String, source: String?) {
        // no - op
    }

    override fun getStoryPage(id: Long): Int = 0

    override fun observeStories(): Observable<List<StoryWithStatusDto>> {
        return Observable.just(emptyList())
    }

    override fun getStoryContent(path: String): Observable<StoryContentDto> {
        // The error is delivered through the stream rather than thrown, so nothing fails until a
        // subscriber attaches.
        return Observable.error(NotImplementedError("StoryContent not implemented"))
    }

    override fun getStoryStatus(id: Long): Reaction = Reaction.UNKNOWN
}
