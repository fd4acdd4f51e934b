package com.valrilix.kit.ui.widget.container.iconwithtext

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The kit's icon-above-text item made in code, without attributes, as a list can make its rows. */
@RunWith(RobolectricTestRunner::class)
class VerticalItemWithIconTest {

    @Test
    fun madeInCodeItHoldsItsLayout() {
        assertEquals(1, VerticalItemWithIcon(RuntimeEnvironment.getApplication()).childCount)
    }
}
