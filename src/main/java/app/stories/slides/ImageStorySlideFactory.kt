/*
 * Picks one of three slide layouts by the numeric slide type and wraps it in an
 * ImageStorySlideViewHolder. The image loader and URL callback are passed through unchanged, so
 * StorySlidesPager can build a view for any slide.
 */
package app.stories.slides

import android.view.ViewGroup
import ru.mw.R
import ru.mw.stories.model.SlideLayout
import ru.mw.stories.widget.holder.ImageStorySlideViewHolder
import ru.mw.stories.widget.holder.StorySlideViewHolder
import ru.mw.stories.widget.utils.StoryImageLoader

class ImageStorySlideFactory : StorySlideFactory {

    /**
     * A type that matches no SlideLayout entry falls back to the bottom layout, so an unknown type
     * is drawn the same as CONTENT_BOTTOM.
     */
    private fun layoutForType(type: Int): Int {
        return when (type) {
            SlideLayout.CONTENT_CENTER.type -> R.layout.story_slide_item_center

            SlideLayout.CONTENT_TOP.type -> R.layout.story_slide_item_top

            SlideLayout.CONTENT_BOTTOM.type -> R.layout.story_slide_item_bottom

            else -> R.layout.story_slide_item_bottom
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        type: Int,
        imagesLoader: StoryImageLoader,
        openUrl: (String) -> Unit
    ): StorySlideViewHolder {
        return ImageStorySlideViewHolder(parent, layoutForType(type), imagesLoader, openUrl)
    }
}
