/*
 * Inflates the personal turnover-limit row, binds it with limit data whose amounts are all zero,
 * and checks the progress bar.
 */
package ru.mw.velteFen.view.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.velteFen.model.limits.LimitType

/** Personal limits: a turnover limit row is shown for the amounts as the server sends them. */
@RunWith(RobolectricTestRunner::class)
class PersonalTurnoverLimitHolderTest {

    @Test
    fun nothingSpentAndNothingLeftShowsAnEmptyBar() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_turnover_limit_personal, parent, false)
        // The row is created with its inflated view, its parent and a no-op callback.
        val holder = PersonalTurnoverLimitHolder(row, parent, {})
        // Zero written with two decimals, as the server sends it.
        val zero = BigDecimal("0.00")
        // With a maximum of zero, binding must still finish and leave the bar at 0.
        holder.bind(PersonalTurnoverLimitHolder.TurnoverLimitData(LimitType.TURNOVER_DAILY, "Суточный лимит",
                maxValue = zero, spent = zero, rest = zero), true, null)
        assertEquals(0, holder.binding.progress.progress)
    }
}
