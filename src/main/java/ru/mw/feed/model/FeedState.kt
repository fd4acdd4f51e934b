/*
 * Pairs a load status with a feed list that may be null; ERROR carries its cause.
 */
package ru.mw.feed.model

import ru.mw.feed.model.data.FeedItem

data class FeedState(
    val status: FeedStatus,
    val feed: List<FeedItem>?
) {
    sealed class FeedStatus {
        object OK : FeedStatus()
        object Loading : FeedStatus()
        data class ERROR(val throwable: Throwable) : FeedStatus()
    }
}
