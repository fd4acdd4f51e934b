/*
 * Opens SupportCallActivity with its own intent, taps the two number rows, and reads each intent
 * the screen starts from the activity's shadow, where Robolectric queues it instead of launching
 * it.
 */
package ru.mw.support

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R

/** J99: phone the support line — tapping a number on the support call screen dials that number. */
@RunWith(RobolectricTestRunner::class)
class SupportCallTest {

    @Test
    fun tappingANumberDialsIt() {
        val screen = Robolectric.buildActivity(SupportCallActivity::class.java, SupportCallActivity.createIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the queue, so the later read sees only the
        // second tap's intent.
        screen.findViewById<View>(R.id.callRU).performClick()
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:88000000000", dial.dataString)
        screen.findViewById<View>(R.id.callKZ).performClick()
        assertEquals("tel:77270000000", shadowOf(screen).nextStartedActivity.dataString)
    }
}
