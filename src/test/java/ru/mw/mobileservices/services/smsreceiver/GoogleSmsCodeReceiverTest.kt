package ru.mw.mobileservices.services.smsreceiver

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J02: the SMS step starts the receiver when it opens (BaseSmsCodeActivity.onCreate), so an SMS that comes while it is shown opens the consent prompt. */
@RunWith(RobolectricTestRunner::class)
class GoogleSmsCodeReceiverTest {

    @Test
    fun anSmsThatComesAfterStartOpensTheConsentPrompt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GoogleSmsCodeReceiver(activity) {}.onStart()
        shadowOf(activity.application).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND") // as Play services holds it
        activity.sendBroadcast(Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status(CommonStatusCodes.SUCCESS))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent("consent")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("consent", shadowOf(activity).nextStartedActivityForResult?.intent?.action)
    }
}
