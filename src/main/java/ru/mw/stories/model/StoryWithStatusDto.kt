/*
 * Pairs a story with its viewed flag, diffed by an id that mixes both.
 */
package ru.mw.stories.model

import ru.mw.utils.ui.adapters.Diffable

data class StoryWithStatusDto(
    val story: StoryDto,
    var viewed: Boolean
) : Diffable<Long> {

    /**
     * The story's hash times 31 plus the flag's hash, so flipping viewed yields a different diff
     * id.
     */
    override fun getDiffId(): Long = (story.hashCode() * 31 + viewed.hashCode()).toLong()
}
