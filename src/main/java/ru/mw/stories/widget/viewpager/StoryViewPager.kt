/*
 * A ViewPager that can scroll to a page with a timed, interpolated fake drag, and that discards
 * its saved state on restore. animateToPage drives beginFakeDrag and fakeDragBy from a
 * ValueAnimator. While the fake drag runs, touch interception is off, so user gestures do not take
 * over the pager mid-animation.
 */
package ru.mw.stories.widget.viewpager

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.viewpager.widget.ViewPager

class StoryViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isFakeDragging) return false
        return super.onInterceptTouchEvent(event)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onRestoreInstanceState(state: Parcelable?) {
        // the saved pager state is dropped
        super.onRestoreInstanceState(null)
    }

    fun animateToPage(
            page: Int,
            duration: Long,
            interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
            distance: Int = width
    ) {
        // The total pixel travel is signed by direction. With a width of 1080, going from page 2
        // to page 3 animates 0 to 1080, and going back to page 1 animates 0 to -2160.
        val animator = ValueAnimator.ofInt(0, distance * (page - currentItem))
        // Holds the last animated value for this call only, so each update drags by the difference
        // since the previous frame.
        var previousValue = 0
        animator.addUpdateListener({ valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val dX = (value - previousValue).toFloat()
            // The fake drag starts lazily on the first frame and restarts if something ended it.
            if (!isFakeDragging) beginFakeDrag()
            // The delta is negated because dragging content left moves the pager toward higher
            // pages.
            fakeDragBy(-dX)
            previousValue = value
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                finishAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                finishAnimation()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            private fun finishAnimation() {
                if (isFakeDragging) endFakeDrag()
                // currentItem is set explicitly on both end and cancel, so the pager settles on
                // the target page even if the drag stopped short.
                currentItem = page
            }
        })
        animator.interpolator = interpolator
        animator.duration = duration
        animator.start()
    }

}
