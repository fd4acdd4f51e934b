package ru.mw.authentication

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J04: the PIN-creation screen opened without an account (its back then closes it without asking). */
@RunWith(RobolectricTestRunner::class)
class CreatePinActivityTest {

    @Test
    fun opensWithoutAnAccount() {
        val screen = Robolectric.buildActivity(CreatePinActivity::class.java).setup().get()
        assertFalse(screen.isFinishing)
    }
}
