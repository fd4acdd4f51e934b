/*
 * Contract for building a view holder for a slide layout type and a given parent, with image
 * loading and link opening supplied by the caller.
 */
package app.stories.slides

import android.view.ViewGroup
import ru.mw.stories.widget.holder.StorySlideViewHolder
import ru.mw.stories.widget.utils.StoryImageLoader

interface StorySlideFactory {

    fun createViewHolder(
        parent: ViewGroup,
        type: Int,
        imagesLoader: StoryImageLoader,
        openUrl: (String) -> Unit
    ): StorySlideViewHolder
}
