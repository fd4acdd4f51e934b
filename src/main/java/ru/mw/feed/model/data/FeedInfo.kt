/*
 * Holds one flag telling whether the feed has any unread items.
 */
package ru.mw.feed.model.data

data class FeedInfo(
        val hasUnreadItems: Boolean
)
