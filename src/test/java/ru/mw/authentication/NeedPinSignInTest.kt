/*
 * Signs in through the NEED_PIN branch against FakeServer, which answers every request with an
 * access token and an app token. The test stores the phone and code in the auth credentials,
 * navigates from PhoneStepActivity with NEED_PIN, builds the LockerActivity that navigation
 * started and presses four keypad keys by touch. Once the locker finishes, it must start Main, and
 * the account loader's current account must be the phone stored earlier. The finally block
 * restores FakeServer's previous answer and clears the crypto keys. It removes the AndroidKeyStore
 * provider only if this test added it.
 */
package ru.mw.authentication

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import accounts2.accountLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.LockerActivity
import ru.mw.Main
import ru.mw.R
import ru.mw.authentication.objects.AuthStep2
import ru.mw.payment.fragments.waitFor
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage
import java.security.Security
import java.time.Duration

/** J08: signing in with a phone whose PIN the server knows (NEED_PIN after the SMS code): the PIN opens home with the phone's account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class NeedPinSignInTest {

    @Test
    fun thePinOfASignInOpensHomeWithTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        val answer = FakeServer.answer
        FakeServer.answer = { """{"access_token":"t1","app_token":"p1"}""" }
        // True only when no provider of that name is registered yet; only then does the test
        // install its own, and only then does it remove it afterwards.
        val keyStore = Security.getProvider("AndroidKeyStore") == null
        if (keyStore) Security.addProvider(standin.AndroidKeyStore())
        try {
            // What the phone and SMS steps keep: the phone, and the code of the server's NEED_PIN answer.
            AuthenticatedApplication.from(app).getUserComponent().authCredentials().apply { setPhone("+79031112233"); code = "a1" }
            val step = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
            AuthenticationNavigator.navigateFromActivity(AuthStep2.NEED_PIN, step)
            // The locker is built from the exact intent that navigation started, so it gets
            // whatever extras the NEED_PIN path put there.
            val lock = Robolectric.buildActivity(LockerActivity::class.java, shadowOf(step).nextStartedActivity).setup().get()
            // Advances main-looper time by one second, so work posted with a delay during setup
            // runs before any key is pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            for (key in listOf(R.id.keyboard_c7, R.id.keyboard_c3, R.id.keyboard_c1, R.id.keyboard_c5)) {
                // Each key gets only an ACTION_DOWN touch event, not a click, and no ACTION_UP
                // follows.
                lock.findViewById<View>(key).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            }
            waitFor("the PIN's answer") { lock.isFinishing }
            assertEquals(Main::class.java.name, shadowOf(lock).nextStartedActivity?.component?.className)
            assertEquals("+79031112233", accountLoader.currentAccount?.name)
        } finally {
            FakeServer.answer = answer
            CryptoKeysStorage.getInstance().clearKeys()
            if (keyStore) Security.removeProvider("AndroidKeyStore")
        }
    }
}
