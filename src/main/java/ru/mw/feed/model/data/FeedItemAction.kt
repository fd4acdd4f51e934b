/*
 * Optional action on a feed item: its title and nullable target URL.
 */
package ru.mw.feed.model.data

import java.io.Serializable

data class FeedItemAction(
    val title: String,
    val url: String?
) : Serializable
