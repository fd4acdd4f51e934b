/*
 * Shows a horizontal row of progress segments, one per story slide, with small spacers between
 * them. setSteps rebuilds the segments from a list of durations. showStep fills earlier segments,
 * empties later ones, and animates the chosen one with a SegmentProgressTimer. It reports the
 * selection, and later the completion, to the listener. pause and resume delegate to the single
 * current timer.
 */
package ru.mw.stories.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.mw.R
import ru.mw.utils.Utils

/***
 * Animated progress indicator for displaying story progress
 */
class StoryProgressView : LinearLayout {


    /**
     * Parallel lists: after setSteps, index i of indicators and of durations describe the same
     * segment.
     */
    private val indicators = mutableListOf<LinearProgressIndicator>()
    private val durations = mutableListOf<Long>()

    private var currentStep = 0
    private  var  currentAnimator:SegmentProgressTimer? = null
    private var stepListener: StepListener? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }

    companion object {

        const val TRACK_CORNER_RADIUS = 2F
        const val TRACK_THICKNESS = 2F
        const val SPACER_SIZE = 2F

    }


    /**
     * A 2 dp square gap placed between two segments.
     */
    private fun createSpacer(): View {
        val view = View(context)
        val width = Utils.dpToPx(SPACER_SIZE, context)
        val height = Utils.dpToPx(SPACER_SIZE, context)
        view.layoutParams = LayoutParams(width, height)
        return view
    }

    private fun createIndicator(): LinearProgressIndicator {
        return LinearProgressIndicator(context).apply {
            this.trackThickness = Utils.dpToPx(TRACK_THICKNESS, context)
            this.trackColor = ResourcesCompat.getColor(resources, R.color.white_50, context.theme)
            this.setIndicatorColor(ResourcesCompat.getColor(resources, R.color.white_40, context.theme))
            this.trackCornerRadius = Utils.dpToPx(TRACK_CORNER_RADIUS, context)
            // Zero width with weight 1, so all segments share the row width equally.
            this.layoutParams = LayoutParams(0, Utils.dpToPx(TRACK_THICKNESS, context), 1F)
            // Matches SegmentProgressTimer's default maxValue, so the timer's progress fills the
            // segment exactly.
            max = 1000
        }
    }

    private fun updateIndicators() {
        indicators.forEachIndexed { index, indicator ->
            indicator.clearAnimation()
            // For example, with currentStep 2 of 4 segments, the segments become 1000, 1000, 0, 0.
            indicator.progress = when {
                index < currentStep -> {
                    1000
                }
                else -> 0
            }


        }
    }

    fun resume() {
        currentAnimator?.let {
            // isRunning is true only after a pause, so this restarts a paused timer and otherwise
            // does nothing.
            if (it.isRunning()) {
                it.resume()
            }
        }


    }

    fun showStep(step: Int) {
        // Steps at or beyond the segment count are ignored.
        if (step >= stepsCount) return

        if (stepsCount == 0) return

        currentAnimator?.let {
            // Asking again for the current step while it is paused resumes it. Any other case
            // drops the old timer and starts fresh.
            if (!it.isRunning() || step != currentStep) {
                it.reset()
            } else {
                it.resume()
                return
            }
        }

        currentStep = step

        // Earlier segments are drawn full and this one is drawn empty before its timer starts
        // filling it.
        updateIndicators()

        val animator = createAnimator(currentStep)

        animator.start()

        currentAnimator = animator

        stepListener?.onStepSelected(currentStep)

    }

    fun reset() {

        // The current step is kept, so the segments are redrawn to that step with no active timer.
        currentAnimator?.reset()

        currentAnimator = null

        updateIndicators()

    }

    fun setSteps(durations: List<Long>) {
        // The lists are compared by content, so passing the same durations again keeps the running
        // timer and the drawn progress.
        if (durations == this.durations) {
            return
        }

        currentAnimator?.reset()

        currentAnimator = null

        indicators.clear()

        this.durations.clear()

        this.durations.addAll(durations)

        removeAllViews()

        // This local copy shadows the stepsCount property, which still reflects the old indicators
        // at this point.
        val stepsCount = durations.size

        currentStep = 0



        this.durations.forEachIndexed { index, _ ->

            val indicator: LinearProgressIndicator = createIndicator()

            indicators.add(indicator)

            addView(indicator)

            // Spacers go only between segments. For example, 3 steps give 3 indicators and 2
            // spacers.
            if (index + 1 < stepsCount) {
                addView(createSpacer())
            }
        }
    }

    private fun createAnimator(index: Int): SegmentProgressTimer {
        // onEnd reports currentStep as it is when the timer finishes, not the index this timer was
        // built for.
        return SegmentProgressTimer(indicators[index], durations[index], onEnd = {
            stepListener?.onStepCompleted(currentStep)
        })
    }

    fun pause() {
        currentAnimator?.pause()
    }

    /**
     * Derived from indicators, so it is 0 until setSteps adds segments.
     */
    val stepsCount: Int
        get() = indicators.size

    fun setListener(listener: StepListener?) {
        stepListener = listener
    }

    interface StepListener {
        fun onStepSelected(step: Int)

        fun onStepCompleted(step: Int)
    }


}
