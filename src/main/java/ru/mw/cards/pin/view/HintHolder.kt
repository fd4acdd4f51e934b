/*
 * Shows a hint that counts down from two minutes in one-second ticks by formatting the item's
 * hintText with the seconds left, and on finish turns it into a clickable resend prompt. Clicking
 * calls the item's onResend callback and restarts the countdown through the same holder.
 */
package ru.mw.cards.pin.view

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.QiwiText
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class HintHolder(var item: View, root: ViewGroup) : ViewHolder<HintData>(item, root) {

    /**
     * One countdown per holder: startTimer cancels the previous one before replacing it, so a
     * rebind leaves no old timer writing to the view.
     */
    private var timer: CountdownTimer? = null

    override fun performBind(data: HintData?) {
        val hint = item.findViewById<QiwiText>(R.id.hint_text)
        startTimer(hint, data)
    }

    private fun startTimer(text: QiwiText, data: HintData?) {
        // Shows the full timeout before the first tick, e.g. 120000 / 1000 = 120 seconds; data
        // must be non-null here.
        text.text = String.format(data!!.hintText, TIMEOUT_MILLIS / 1000)
        timer?.cancel()
        // Drops the resend listener set by an earlier onFinish, so the hint isn't clickable while
        // counting.
        text.setOnClickListener(null)
        timer = CountdownTimer(text, data, this).apply { start() }
    }

    class CountdownTimer(private val text: QiwiText, private val data: HintData?, private val holder: HintHolder) : CountDownTimer(TIMEOUT_MILLIS, 1000) {

        override fun onFinish() {
            text.text = "Перевыслать смс."
            text.setOnClickListener { onRetryClick(data, holder, text, it) }
        }

        override fun onTick(millisUntilFinished: Long) {
            text.text = String.format(data!!.hintText, millisUntilFinished / 1000)
        }


        companion object {
            private fun onRetryClick(data: HintData?, holder: HintHolder, text: QiwiText, view: View) {
                data?.onResend?.invoke()
                holder.startTimer(text, data)
            }
        }
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_hint
        /**
         * Two minutes: 2 * 60 * 1000 = 120000 ms.
         */
        const val TIMEOUT_MILLIS = 2 * 60 * 1000L
    }
}
