/*
 * Provides height animations that show and hide views, plus a deferred smooth scroll for
 * RecyclerView children. expand measures the view's natural height, sets the height to zero and
 * animates layoutParams.height up to that value, then restores WRAP_CONTENT. collapse animates
 * down from the current measured height and finally hides the view with GONE. When no duration is
 * given, both use one millisecond per dp of height.
 */
package ru.mw.main.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.recyclerview.widget.RecyclerView

object ViewAnimationUtils {

    interface OnFinishListener {
        fun onFinish()
    }

    fun collapse(v: View, duration: Long = -1) {
        // Uses the last measured height, so a view that was never measured reads zero and is
        // hidden at once without animating.
        val initialHeight = v.measuredHeight
        if (initialHeight == 0) {
            v.visibility = View.GONE
        } else {
            val a = CollapseAnimation(v, initialHeight)
            // Example: 300 px at density 2.0 gives 150 ms.
            a.duration = if (duration == -1L)
                (initialHeight / v.context.resources.displayMetrics.density).toLong()
            else
                duration
            v.startAnimation(a)
        }
    }

    fun expandWithListener(v: View, animListener: OnFinishListener, duration: Long = -1) {
        val a = expand(v, duration)
        // A null result means the view measured zero height and was shown at once, so the listener
        // is called directly.
        if (a == null) {
            animListener.onFinish()
            return
        }
        a.setAnimationListener(OnFinishAnimationListener(animListener))
        v.startAnimation(a)
    }

    fun expand(v: View, duration: Long = -1): Animation? {
        // Unspecified width and a very large at-most height let the view report its full
        // wrap-content height before it is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0xffffff, View.MeasureSpec.AT_MOST))
        val targetHeight = v.measuredHeight
        // The height is zeroed before the view becomes visible, so it appears collapsed instead of
        // flashing at full size.
        v.layoutParams.height = 0
        v.visibility = View.VISIBLE
        if (targetHeight == 0) {
            v.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            return null
        }
        val a = ExpandAnimation(v, targetHeight)
        a.duration = if (duration == -1L)
            (targetHeight / v.context.resources.displayMetrics.density).toLong()
        else
            duration
        v.startAnimation(a)
        return a
    }

    class OnFinishAnimationListener(
            private val onFinishListener: OnFinishListener
    ) : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            onFinishListener.onFinish()
        }

        override fun onAnimationStart(animation: Animation) {}

    }

    class ExpandAnimation(
            private val mAnimatedView: View,
            private val initialHeight: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // On the last frame the height returns to WRAP_CONTENT, so later content changes can
            // resize the view. Before that it grows linearly; for example, 0.5 of 200 px gives
            // 100.
            mAnimatedView.layoutParams.height = if (interpolatedTime == 1f)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else {
                (initialHeight * interpolatedTime).toInt()
            }
            mAnimatedView.requestLayout()
        }

    }

    class CollapseAnimation(
            private val mAnimatedView: View,
            private val initialHeight: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // The last frame hides the view instead of setting the height to zero, so
            // layoutParams.height keeps the previous frame's value until expand overwrites it.
            if (interpolatedTime == 1f) {
                mAnimatedView.visibility = View.GONE
            } else {
                mAnimatedView.layoutParams.height = initialHeight -
                        (initialHeight * interpolatedTime).toInt()
                mAnimatedView.requestLayout()
            }
        }

    }

    private fun smoothScrollToChild(scrolled: RecyclerView, v: View) {
        val index = scrolled.getChildAdapterPosition(v)
        scrolled.smoothScrollToPosition(index)
    }

    fun postScrollToChild(scrolled: RecyclerView, v: View) {
        // Posting defers the scroll until after the current layout pass, so the child's adapter
        // position is read once layout has settled.
        scrolled.post { smoothScrollToChild(scrolled, v) }
    }

}
