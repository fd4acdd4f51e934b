package ru.mw.feed.model

/**
 * Messages that FeedModel sends to itself with tell and handles in onMessage.
 */
sealed class FeedAction {
    data class MarkRead(val itemId: String) : FeedAction()
    object LoadFeed : FeedAction()
    object CheckUnread : FeedAction()
}
