/*
 * Models the two states the stories screen renders: a slide list with start position, loading and
 * error flags, or a reaction review.
 */
package ru.mw.stories.widget.fragment

import ru.mw.stories.model.Reaction
import ru.mw.stories.model.StorySlideDto

sealed class StoriesViewState {

    data class SlidesViewState(
            val slides: List<StorySlideDto> = emptyList(),
            val initialItem: Int = 0,
            val isLoading: Boolean = false,
            val error: Boolean = false
    ) : StoriesViewState()

    data class ReviewViewState(val status: Reaction) : StoriesViewState()
}
