/*
 * Drives a ProgressBar from 0 to maxValue over duration milliseconds with a CountDownTimer, then
 * calls onEnd. remaining tracks the time left, so that pause can cancel the timer and resume can
 * start a new one from that point. The running flag is set by pause and cleared by resume, start
 * and reset, so resume only acts after a pause.
 */
package ru.mw.stories.widget.progress

import android.os.CountDownTimer
import android.widget.ProgressBar
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class SegmentProgressTimer(private val progressBar: ProgressBar,
                           private val duration: Long,
                           private val maxValue: Int = 1000,
                           private val onEnd:()->Unit,
) {

    private var timer: CountDownTimer? = null
    private var remaining = duration

    private val running = AtomicBoolean(false)

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        // Ticks once per maxValue-th of the full duration. For example, 5000 ms with the default
        // 1000 gives a tick every 5 ms.
        timer = object : CountDownTimer(remaining, duration / maxValue) {
            override fun onTick(millisUntilFinished: Long) {
                // Saved on each tick so that a restart after pause continues from here rather than
                // from the full duration.
                remaining = millisUntilFinished

                // Progress is based on the full duration, not on remaining. For example, with 5000
                // ms and 2000 left: 3000 / 5000 × 1000 = 600.
                progressBar.progress = ((duration - millisUntilFinished).toDouble() / duration * maxValue).roundToInt()
            }

            override fun onFinish() {
                onEnd.invoke()
            }

        }.apply {
            start()
        }
    }

    fun reset() {

        cancelTimer()

        // Also clears the flag, so a later resume does nothing until start is called.
        remaining = 0L
        running.set(false)
    }

    fun pause() {

        if (timer != null) {
            // Only the first pause cancels the timer, and repeated pauses are no-ops. A pause
            // before start does nothing, because timer is null.
            if (running.compareAndSet(false, true)) {
                cancelTimer()
            }
        }
    }

    fun resume() {
        // Only resumes a timer that pause flagged, and clears the flag so a second resume does not
        // start a second timer.
        if (running.compareAndSet(true, false)) {
            startTimer()
        }
    }

    fun start() {

        // Restarts from zero with the full duration, whatever state the timer was left in.
        progressBar.progress = 0
        progressBar.max = maxValue
        remaining = duration
        running.set(false)
        startTimer()
    }

    fun isRunning(): Boolean {
        return running.get()
    }

}
