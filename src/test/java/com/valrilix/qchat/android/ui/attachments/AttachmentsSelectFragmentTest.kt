/*
 * Shows the attachment sheet in a Robolectric activity and marks the camera permission as one
 * whose rationale should be shown. It then taps the take-photo row and checks that the alert that
 * appears carries the camera permission title. The main looper is idled after each step because
 * the fragment transaction and the dialog opened by the click are posted, not run at once.
 */
package com.valrilix.qchat.android.ui.attachments

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.mw.R

/** J101: the chat's attachment sheet; the camera, once refused, is explained before the settings are offered. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsSelectFragmentTest {

    @Test
    fun refusedCameraIsExplainedAsTheCamera() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() runs onCreate, so every view inflated later resolves the
        // theme's attributes.
        controller.get().setTheme(R.style.Theme_QIWI) // as the chat's activity carries it
        val screen = controller.setup().get()
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        AttachmentsSelectFragment.show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.valrilix.qchat.android.ui.R.id.takePhotoLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // By this point getLatestDialog returns the rationale alert, not the sheet, because the
        // alert was shown after the click.
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text
        assertEquals(screen.getString(R.string.qchat_camera_permissions_dialog_title), title)
    }
}
