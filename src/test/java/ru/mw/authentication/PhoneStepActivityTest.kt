package ru.mw.authentication

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.Main
import ru.mw.R
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** J02: with no account the home screen asks for sign-in, and the phone step opens with the country code. */
@RunWith(RobolectricTestRunner::class)
class PhoneStepActivityTest {

    @Test
    fun homeWithoutAccountOpensThePhoneStep() {
        Robolectric.buildActivity(Main::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Main may ask for permissions first; then it asks for sign-in.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { started.nextStartedActivity }.first { it.action == "ru.mw.action.AUTHENTICATE" }
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!
        assertEquals(PhoneStepActivity::class.java.name, resolved.activityInfo.name)
        val phoneStep = Robolectric.buildActivity(PhoneStepActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+7", phoneStep.findViewById<TextView>(R.id.phone).text.toString())
    }

    /** J02: "next" with a phone that has no account on this device goes on to the sign-in request. */
    @Test
    fun nextWithNewPhoneSendsTheSignInRequest() {
        val calls = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            calls.add(exchange.requestMethod + " " + exchange.requestURI.path)
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        System.setProperty("app.server", "http://127.0.0.1:${server.address.port}")
        try {
            val phoneStep = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
            phoneStep.findViewById<TextView>(R.id.phone).text = "+79123456789"
            // The button's click listener sits on its inner text view.
            val next: View = phoneStep.findViewById(R.id.next_btn)
            generateSequence(next) { (it as? ViewGroup)?.getChildAt(0) }
                .first { it.hasOnClickListeners() }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val call = generateSequence { calls.poll(5, TimeUnit.SECONDS) }.firstOrNull { it == "POST /oauth/authorize" }
            assertEquals("POST /oauth/authorize", call)
            // The 404's error dialog is shown in this test, not posted into the next one's start.
            repeat(40) { if (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        } finally {
            System.clearProperty("app.server")
            server.stop(0)
        }
    }

    /** J02: "next" with the phone of an account stored with its token skips the check and opens the PIN step (locker). */
    @Test
    fun nextWithStoredAccountsPhoneOpensThePinStep() {
        val app = RuntimeEnvironment.getApplication()
        val account = android.accounts.Account("+79123456789", "ru.mw.account")
        android.accounts.AccountManager.get(app).addAccountExplicitly(account, null, null)
        android.accounts.AccountManager.get(app).setUserData(account, "token_app_v2", "token")
        val phoneStep = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
        phoneStep.findViewById<TextView>(R.id.phone).text = "+79123456789"
        val next: View = phoneStep.findViewById(R.id.next_btn)
        generateSequence(next) { (it as? ViewGroup)?.getChildAt(0) }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ru.mw.LockerActivity", shadowOf(phoneStep).nextStartedActivity?.component?.className)
    }

    /** J02: the code step tells a Russian phone that the code came by SMS. */
    @Test
    fun codeStepTellsARussianPhoneTheCodeCameBySms() {
        val step = Robolectric.buildActivity(SmsCodeStepActivity::class.java).create()
        step.get().presenter.mAuthCredentials.setPhone("+7 900 123-45-67")
        step.start().resume()
        assertEquals("We sent an SMS code to +7\u00A0900\u00A0123\u201145\u201167", step.get().findViewById<TextView>(R.id.phoneInfo).text.toString())
    }
}
