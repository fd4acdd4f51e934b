/*
 * Connects a StoryViewPager to a StoryPageAdapter, a StoryPageMediator, an image loader and a
 * presenter factory that all share one fragment manager. The init block installs the adapter and
 * transformer and registers a callback, so every StoryPageFragment gets these collaborators before
 * it is created, including fragments the fragment manager re-creates. showStartStory loads the
 * repository's stories into the adapter and reports the starting story to the listener, so
 * setListener should be called first. release clears the repository and image caches when the
 * owner is destroyed.
 */
package ru.mw.stories.widget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import playback.PlaybackListener
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.widget.adapter.StoryPageAdapter
import ru.mw.stories.widget.fragment.StoryPageFragment
import ru.mw.stories.widget.presenter.StoryPresenterFactory
import ru.mw.stories.widget.utils.StoryImageLoader
import ru.mw.stories.widget.viewpager.CubePageTransformer
import ru.mw.stories.widget.viewpager.StoryViewPager
import ru.mw.utils.ImageLoader
import app.stories.slides.ImageStorySlideFactory
import app.stories.slides.StorySlideFactory

class StoryController(activity: AppCompatActivity,
                      private val viewPager: StoryViewPager,
                      private val model: StoriesRepository,
                      private val startStoryId: Long? = null,
                      private val matcher: StorySlideFactory = ImageStorySlideFactory()) {

    private val pageAdapter = StoryPageAdapter(activity.supportFragmentManager)
    private val pageMediator = StoryPageMediator(activity.supportFragmentManager, viewPager, pageAdapter)
    private val imageLoader = StoryImageLoader(activity.applicationContext, ImageLoader.getPicasso())
    private val presenter = StoryPresenterFactory(model, imageLoader)
    private var listener: PlaybackListener? = null

    init {
        viewPager.adapter = pageAdapter
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.setPageTransformer(false, CubePageTransformer())
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    // This callback runs before the fragment's own onCreate, so its dependencies
                    // are in place when it first uses them. The false argument leaves child
                    // fragments out.
                    override fun onFragmentPreCreated(fm: FragmentManager,
                                                      fragment: Fragment,
                                                      savedInstanceState: Bundle?) {
                        if (fragment is StoryPageFragment) {
                            fragment.initialize(pageMediator, matcher, imageLoader, presenter)
                        }
                    }
                }, false)
    }

    fun release() {
        model.clearStoryPages()
        model.clearContentCache()
        imageLoader.clearCache()
    }

    fun showStartStory() {
        val stories = model.getStories()
        val startStoryId = startStoryId
        // For example, stories with ids 5, 8 and 9 and startStoryId 8 give startIndex 1. A null
        // startStoryId matches no story and gives -1.
        val startIndex = stories.indexOfFirst { it.getIdValue() == startStoryId }
        // The adapter gets the stories before currentItem is set, so the pager already knows how
        // many pages there are.
        pageAdapter.setStories(stories)
        if (startIndex >= 0) {
            viewPager.currentItem = startIndex
            listener?.onPosition(stories[startIndex].getIdValue())
        } else {
            // With no match, the pager keeps its current item and that story's id is reported.
            // Nothing is reported if stories is empty.
            stories.getOrNull(viewPager.currentItem)?.let { listener?.onPosition(it.getIdValue()) }
        }
    }

    /**
     * The listener is also passed to the mediator, so page selections, edge reports and link
     * requests reach the same listener.
     */
    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
        pageMediator.setListener(listener)
    }

    /**
     * Null when the adapter is empty or the pager index is beyond its list.
     */
    val currentStoryId: Long?
        get() = pageAdapter.stories.getOrNull(viewPager.currentItem)?.getIdValue()
}
