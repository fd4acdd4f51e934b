package auth.forqa

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import auth.AuthTokenStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.LockerActivity
import ru.mw.R
import ru.mw.payment.fragments.waitFor
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage
import java.security.Security
import java.time.Duration

/** J113: the QA sign-in screen opens (the manifest did not declare it, so it had no AppCompat theme and failed to inflate). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class QaSignInTest {

    @Test
    fun theQaSignInScreenOpens() {
        val screen = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
        assertNotNull(screen.findViewById<View>(R.id.test_auth_button))
    }

    /** J113: the PIN on the lock screen after the QA sign-in opens the session (without its token Main asked for the PIN again). */
    @Test
    fun theLockScreensPinAfterTheQaSignInOpensTheSession() {
        FakeServer.answer = { """{"confirmation_id":"c1","code":"a1","access_token":"t1","app_token":"p1"}""" }
        // The key store that keeps the app token, as the app's start has it.
        val keyStore = Security.getProvider("AndroidKeyStore") == null
        if (keyStore) Security.addProvider(standin.AndroidKeyStore())
        try {
            val qa = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
            qa.findViewById<EditText>(R.id.test_auth_phone).setText("+79031112233")
            qa.findViewById<EditText>(R.id.test_auth_sms).setText("4321")
            qa.findViewById<EditText>(R.id.test_auth_pin).setText("2580")
            qa.findViewById<View>(R.id.test_auth_button).performClick()
            waitFor("the sign-in") { qa.isFinishing }

            val lock = Robolectric.buildActivity(LockerActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            for (key in listOf(R.id.keyboard_c2, R.id.keyboard_c5, R.id.keyboard_c8, R.id.keyboard_c0)) {
                lock.findViewById<View>(key).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            }
            waitFor("the PIN's answer") { lock.isFinishing }
            assertEquals("t1", AuthTokenStorage.getInstance().token)
        } finally {
            CryptoKeysStorage.getInstance().clearKeys()
            if (keyStore) Security.removeProvider("AndroidKeyStore")
        }
    }
}
