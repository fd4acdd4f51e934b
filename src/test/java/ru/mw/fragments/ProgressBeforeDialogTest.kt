/*
 * Reproduces a progress indicator that is shown and hidden immediately, then shows the e-mail
 * dialog. After the main looper runs, the dialog must still be the latest dialog and still
 * showing. setProgressVisible is an extension on Fragment, and idling the looper lets any queued
 * show or hide of the progress run after the dialog has appeared.
 */
package ru.mw.fragments

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.mw.R
import ru.mw.postpay.mvi.view.dialogs.createEmailDialog

/** J24: a progress shown and hidden at once (a cached e-mail's lookup) leaves the e-mail dialog that follows in front. */
@RunWith(RobolectricTestRunner::class)
class ProgressBeforeDialogTest {

    @Test
    fun theEmailDialogStaysInFront() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().setTheme(R.style.QiwiLightTheme)
        val postpay = Fragment().also { screen.get().supportFragmentManager.beginTransaction().add(it, "postpay").commitNow() }
        postpay.setProgressVisible(true)
        postpay.setProgressVisible(false)
        val email = createEmailDialog(screen.get(), "", {}).also { it.show() }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(email, ShadowDialog.getLatestDialog())
        assertTrue(email.isShowing)
    }
}
