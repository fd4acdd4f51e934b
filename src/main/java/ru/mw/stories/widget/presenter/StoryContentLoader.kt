/*
 * Loads one story's content path from the repository on the io scheduler, lets the image loader
 * preload it, and maps the result to slide view states. Each trigger restarts the whole chain
 * through switchMap. The stream first emits an empty slide state with page 0, then the real slides
 * with the page stored for this story. Any error, including the 10-second timeout, is logged and
 * replaced by an empty state whose two flags are swapped.
 */
package ru.mw.stories.widget.presenter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.logger
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StoryContentDto
import ru.mw.stories.widget.fragment.StoriesViewState
import ru.mw.stories.widget.utils.StoryImageLoader

class StoryContentLoader(private val storyId: Long,
                         private val contentPath: String,
                         private val storyModel: StoriesRepository,
                         private val imagesLoader: StoryImageLoader) : UseCase<Unit, StoriesViewState>() {
    override fun execute(input: Observable<Unit>): Observable<StoriesViewState> {
        return input.switchMap { loadContent(it) }
    }

    private fun loadContent(unit: Unit): ObservableSource<out StoriesViewState> {
        return  storyModel.getStoryContent(contentPath)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Whatever preloadStory emits is passed on to buildState, so the slides are
                    // only built after this step emits.
                    fetchImages(it)
                }
                .timeout(10, TimeUnit.SECONDS)
                .map { buildState(it) }
                .startWith(StoriesViewState.SlidesViewState(emptyList(),0, true, false))
                .onErrorReturn {
                    // Being placed last, this also catches the timeout and the repository error,
                    // ending the stream with a single empty state.
                    logger().error("StoryContentFailed", "Unable to load story content", it)
                    StoriesViewState.SlidesViewState(emptyList(), 0, false, true)
                }
    }

    private fun fetchImages(content: StoryContentDto) =
            imagesLoader.preloadStory(storyId, content)

    /**
     * Pairs the content's slide list with the page stored for this story, so the view can reopen
     * at that page.
     */
    private fun buildState(storyContentDto: StoryContentDto): StoriesViewState {
        return StoriesViewState.SlidesViewState(storyContentDto.getSlideList(),
                storyModel.getStoryPage(storyId))
    }

}
