/*
 * Shows one story slide at a time in a container. Each showSlide call gets a fresh view holder
 * from the factory, puts it at full size in place of the container's old children, and then binds
 * the slide.
 */
package app.stories.slides

import android.view.ViewGroup
import ru.mw.stories.model.StorySlideDto
import ru.mw.stories.widget.utils.StoryImageLoader

class StorySlidesPager(
    private val container: ViewGroup,
    private val matcher: StorySlideFactory,
    private val imagesLoader: StoryImageLoader,
    private val openUrl: (String) -> Unit
) {

    var currentIndex = 0
        private set

    var slides: List<StorySlideDto> = emptyList()
        private set

    val slideCount: Int
        get() = slides.size

    fun showSlide(index: Int) {
        // With three slides, only indexes 0 to 2 are shown. An index of 3 or -1 returns early and
        // leaves currentIndex and the view unchanged.
        if (index < 0 || index > slideCount - 1 || slideCount == 0) return
        currentIndex = index
        val slide = slides[index]

        val holder = matcher.createViewHolder(container, slide.layout.type, imagesLoader, openUrl)
        container.removeAllViews()
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(holder.itemView, params)

        holder.bind(slide)
    }

    fun setSlides(slides: List<StorySlideDto>, index: Int = 0) {
        // The copy keeps later changes to the caller's list from affecting the pager.
        this.slides = ArrayList(slides)
        showSlide(index)
    }
}
