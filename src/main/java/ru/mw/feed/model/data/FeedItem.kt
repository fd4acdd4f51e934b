/*
 * One feed notification with its text, optional action and read flag; its id is also its diff id,
 * so list diffing matches items by id alone.
 */
package ru.mw.feed.model.data

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable
import ru.mw.utils.ui.adapters.Diffable

data class FeedItem(
    val id: String,
    val action: FeedItemAction?,
    val content: String,

    val creationDate: String,
    val title: String,

    val wasRead: Boolean
) : Diffable<String>, Serializable {
    /**
     * Kept out of Jackson serialization so the diff id is not written as an extra property.
     */
    @JsonIgnore
    override fun getDiffId(): String = id
}
