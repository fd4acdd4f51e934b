/*
 * Inflates the clear-filters row, builds its holder with a lambda that counts taps, binds a
 * ClearFilters item, and checks that the title is shown and that one tap calls the lambda once.
 */
package ru.mw.history.view.filter.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.history.model.filter.item.ClearFilters

/** J80: the history filter's "clear filters" row, on the layout HistoryFilterFragment gives it, shows its title and clears on a tap. */
@RunWith(RobolectricTestRunner::class)
class ClearFiltersHolderTest {

    @Test
    fun theClearFiltersRowShowsItsTitleAndATapClears() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        // attachToRoot is false: the parent only supplies layout parameters, and the holder gets a
        // detached view.
        val view = LayoutInflater.from(context).inflate(R.layout.history_filter_clear_filters, parent, false)
        var taps = 0
        // The lambda counts the clear actions that taps on the row trigger.
        val holder = ClearFiltersHolder(view, parent) { taps++ }

        holder.bind(ClearFilters("Reset filters"), false, null)
        assertEquals("Reset filters", holder.itemView.findViewById<TextView>(R.id.clear_filters_text).text.toString())

        holder.itemView.performClick()
        // One tap clears exactly once.
        assertEquals(1, taps)
    }
}
