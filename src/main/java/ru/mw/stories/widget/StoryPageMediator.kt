/*
 * Sits between the pager, the story page fragments and a PlaybackListener. It tracks whether the
 * pager is being dragged or settling, and which StoryPageFragment resumed last. A page selection
 * reports the selected story's id. showPrevious and showNext move one page with animation, or
 * report START or END at either edge. notifyError and openUrl pass straight through to the
 * listener's onSeek and onMessage.
 */
package ru.mw.stories.widget

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import playback.PlaybackListener
import ru.mw.stories.widget.adapter.StoryPageAdapter
import ru.mw.stories.widget.fragment.StoryPageFragment
import ru.mw.stories.widget.viewpager.StoryViewPager

class StoryPageMediator(
        fragmentManager: FragmentManager,
        private val viewPager: StoryViewPager,
        private val adapter: StoryPageAdapter,
        private var listener: PlaybackListener? = null) {

    /**
     * True from the start of a drag until the pager settles back to idle.
     */
    private var isScrolling = false
    /**
     * Set when a StoryPageFragment resumes and never cleared, so it holds the last one resumed.
     */
    private var currentFragment: StoryPageFragment? = null

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The page shown when the current drag began.
            private var previousPage = 0

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Pause while the user drags; resume only if the page did not change
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        previousPage = viewPager.currentItem
                        currentFragment?.pauseProgress()
                    }
                    ViewPager.SCROLL_STATE_IDLE -> if (previousPage == viewPager.currentItem) {
                        currentFragment?.refreshProgressState()
                    } else {
                        // The page changed, so only the record is updated and no fragment is
                        // resumed here.
                        previousPage = viewPager.currentItem
                    }
                }
                // Settling also counts as scrolling, so touches stay blocked until the pager is
                // idle.
                isScrolling = state != ViewPager.SCROLL_STATE_IDLE
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                this@StoryPageMediator.listener?.onPosition(adapter.stories[position].getIdValue())
            }
        })
        fragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        if (f is StoryPageFragment) currentFragment = f
                    }
                }, false)
    }

    fun showPrevious() {
        if (viewPager.currentItem > 0) {
            // Animates over 250 ms. At page 0, the listener gets START instead.
            viewPager.animateToPage(viewPager.currentItem - 1, 250)
        } else {
            listener?.onStateChanged(PlaybackListener.Phase.START)
        }
    }

    fun showNext() {
        // For example, with 3 pages and currentItem 2, the call reports END instead of moving.
        if (viewPager.currentItem < adapter.count - 1) {
            viewPager.animateToPage(viewPager.currentItem + 1, 250)
        } else {
            listener?.onStateChanged(PlaybackListener.Phase.END)
        }
    }

    fun notifyError(id: Long, position: Int) {
        listener?.onSeek(id, position)
    }

    fun openUrl(url: String) {
        listener?.onMessage(url)
    }

    /**
     * The event itself is not inspected; only the scrolling state decides.
     */
    fun isTouchAllowed(event: MotionEvent): Boolean = !isScrolling

    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    fun canScroll(): Boolean = !isScrolling
}
