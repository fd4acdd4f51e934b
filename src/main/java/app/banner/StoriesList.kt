/*
 * Wraps a list of stories into one Diffable item.
 */
package app.banner

import ru.mw.stories.model.StoryWithStatusDto
import ru.mw.utils.ui.adapters.Diffable

class StoriesList(val stories: List<StoryWithStatusDto>) : Diffable<Long> {
    /**
     * Joins every story's diffId and hashes the string once, at construction.
     */
    private val storiesHash = stories.joinToString("") { it.diffId.toString() }.hashCode().toLong()
    override fun getDiffId(): Long = storiesHash
}
