/*
 * Shows and hides the progress indicator on a headless fragment, then pauses and stops the
 * activity so the fragment manager has saved its state before the main looper runs. Idling then
 * executes any pending progress transaction in that saved state. The test passes only if nothing
 * throws and no fragment tagged ProgressBarFragment.TAG remains.
 */
package ru.mw.fragments

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.view.ProgressBarFragment

/** J52, J19: a progress shown and hidden as the form's screen stops goes away without a crash. */
@RunWith(RobolectricTestRunner::class)
class ProgressHideTest {

    @Test
    fun aLateHideAfterTheScreenStoppedDoesNotThrow() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().setTheme(R.style.QiwiLightTheme)
        val manager = screen.get().supportFragmentManager
        val form = Fragment().also { manager.beginTransaction().add(it, "form").commitNow() }
        form.setProgressVisible(true)
        form.setProgressVisible(false)
        screen.pause().stop()
        assertTrue(manager.isStateSaved)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.findFragmentByTag(ProgressBarFragment.TAG))
    }
}
