package app.main.buttons

import ru.mw.utils.ui.adapters.Diffable

/**
 * The search button with the feed dot (SearchButtonWithIconHolder): the dot shows while the feed
 * has unread entries.
 */
data class UnreadFeedItem(val hasUnreadFeed: Boolean) : Diffable<Any> {
    override fun getDiffId(): Any = javaClass.name
}
