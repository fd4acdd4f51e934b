/*
 * Drives the card-reader SDK's PaymentController under Robolectric. A reader activity is
 * registered for the acceptpayment action, then the controller gets session ids, connects to the
 * reader type and starts a card transaction. The test then polls the shadow application for the
 * started intent and checks its action and extras. The polling allows the activity to start later
 * than startCardPayment returns. A final broadcast tells the SDK that the reader app gave up.
 */
package ru.mw.pelnelin.payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.Transaction2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J34: the soft-POS top-up hands its card payment to the card reader app: the SDK starts the app's acceptpayment
 * screen with the amount to charge and the wallet's payment id, and waits for the app's answer.
 */
@RunWith(RobolectricTestRunner::class)
class PelnelinReaderPaymentTest {

    @Test
    fun cardPaymentOpensTheReaderAppWithTheAmount() {
        val app = RuntimeEnvironment.getApplication()
        val reader = ComponentName("com.tap2go.pelnelin", "com.tap2go.pelnelin.ReaderActivity")
        // Robolectric's package manager knows no apps, so this activity and its intent filter are
        // the only way the acceptpayment intent can resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(app.packageManager).addIntentFilterForActivity(reader,
            IntentFilter("com.tap2go.pelnelin.acceptpayment").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val controller = PaymentController.getInstance()
        controller.setSessionIds("ivan@example.com@pos.wallet.example", "91708cde")
        controller.connectReaderWithoutConfig(app, PaymentController.ReaderType.PELNELIN, null)
        // The card payment is started only after the reader is connected and its connection
        // toggled, in that order.
        controller.toggleConnection()

        controller.startCardPayment(app, Transaction2().apply {
            setAmount(510.0)
            setMethod(PaymentController.PaymentMethod2.CARD)
            setCurrency(PaymentController.Currency2.RUB)
            setExtId("payment-1")
        })

        var started: Intent? = null
        // Up to 50 tries, 100 ms apart, so the wait for the intent lasts about 5 s at most.
        for (turn in 1..50) {
            started = shadowOf(app).nextStartedActivity ?: run { Thread.sleep(100); null }
            if (started != null) break
        }
        assertNotNull("the reader app was not started", started)
        assertEquals("com.tap2go.pelnelin.acceptpayment", started!!.action)
        assertEquals(510.0, started.getDoubleExtra("Amount", 0.0), 0.0)
        // 643 is the ISO 4217 numeric code of the rouble, which is what Currency2.RUB is sent as.
        assertEquals(643, started.getIntExtra("Currency", 0))
        assertEquals("payment-1", started.getStringExtra("ExtID"))

        // The reader app gives up: the SDK stops waiting.
        app.sendBroadcast(Intent("com.tap2go.pelnelin.payment.NOTIFICATION").putExtra("Notification", "ERROR"))
        // Idling the main looper delivers the broadcast to the SDK before the test returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
