/*
 * Runs the insurance purchase end to end through Robolectric activities against FakeServer, which
 * answers by method and path and records each request with its body. The first test stores a
 * device name, grants the phone-state permission and sets a device id, then moves from the phone
 * info fragment through the price calculation to the create fragment, pays, and reopens the info
 * screen from the post-paid screen to read the policy. The second test enters a purchase year that
 * is not a number and checks that a toast appears and no calculation is sent. The policies
 * variable lets one answer lambda return an empty list before payment and the paid policy after.
 */
package ru.mw.insurance

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.insurance.fragments.InsuranceCreateFragment
import ru.mw.insurance.fragments.InsurancePhoneInfoFragment
import ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity
import ru.mw.signIn

/** J95: buy phone insurance and view the policy — the price for the phone and its purchase year, the owner's application, the insurer's payment form with the new policy; once paid, the policy's number and period. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class InsuranceBuyTest {

    /**
     * FakeServer.requests holds request and body pairs; this keeps the bodies of requests with
     * this method and exact encoded path, in the order sent.
     */
    private fun sent(method: String, path: String) =
            FakeServer.requests.filter { it.first.method == method && it.first.url.encodedPath == path }.map { it.second }

    /**
     * Polls for up to five seconds, running main-looper tasks and sleeping 10 ms between checks;
     * on timeout it returns quietly, so the assertion after it is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun priceApplicationAndPaymentForm() {
        val app = RuntimeEnvironment.getApplication()
        signIn()

        InsuranceUtils.putStringPreference(app, "DEVICE_NAME", "Google Pixel 7")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // This device id is expected back as serialNumber in both the calculation and the policy
        // body.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setDeviceId("490154203237518")
        // A var because the answer lambda reads it on each request; it is changed before the
        // post-paid screen so the list then holds the paid policy.
        var policies = "[]"
        // The total of 990 RUB set here is what the pay sum and the payment link show later.
        val price = """"coverage":{"insuredAmount":{"amount":30000,"currency":"RUB"}},"price":{"totalAmount":{"amount":990,"currency":"RUB"}}"""
        FakeServer.answer = {
            when (it.method + " " + it.url.encodedPath) {
                "GET /insurance/v1/policies" -> policies
                "POST /insurance/v1/calculation" -> """{"status":"POSSIBLE",$price}"""
                "POST /insurance/v1/policies" -> """{"status":"CREATED","id":42,"policyNumber":"INS-7"}"""
                "GET /insurance/v1/payment-info" -> """{"keyPolicyNumber":"account","keyId":"extra_policy_id"}"""
                else -> """[{"content":"Insure your phone"}]"""
            }
        }

        val screen = Robolectric.buildActivity(InsuranceInfoActivity::class.java).setup().get()
        waitFor { screen.supportFragmentManager.findFragmentById(R.id.content) is InsurancePhoneInfoFragment }
        // The current year is entered; the second test shows that the error names a lowest year
        // two below it.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        screen.findViewById<TextView>(R.id.exploitationYear).text = "$year"
        screen.findViewById<TextView>(R.id.calcInsurance).performClick()
        waitFor { screen.supportFragmentManager.findFragmentById(R.id.content) is InsuranceCreateFragment }
        // last() takes the body sent by the click even if earlier calculations were recorded;
        // purchaseYear is the typed year as a number.
        assertEquals("""{"deviceName":"Google Pixel 7","purchaseYear":$year,"serialNumber":"490154203237518"}""", sent("POST", "/insurance/v1/calculation").last())

        assertEquals("990 ₽", screen.findViewById<TextView>(R.id.paySum).text.toString())
        screen.findViewById<TextView>(R.id.editFIO).text = "Иванов Иван Иванович"
        screen.findViewById<TextView>(R.id.editBirthDay).text = "01.02.1990"
        screen.findViewById<TextView>(R.id.editEmail).text = "ivan@example.com"
        screen.findViewById<TextView>(R.id.btnPay).performClick()
        // The payment screen opens only after the policy request is answered, so the test waits
        // for an activity started for result.
        waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }

        // The full name is split on spaces into lastName, firstName and patronymic in that order;
        // single() also checks that exactly one policy was created.
        assertEquals("""{"owner":{"birthday":"01.02.1990","email":"ivan@example.com","lastName":"Иванов","firstName":"Иван","patronymic":"Иванович"},""" +
                """"property":{"deviceName":"Google Pixel 7","purchaseYear":$year,"serialNumber":"490154203237518"}}""", sent("POST", "/insurance/v1/policies").single())
        val payment = shadowOf(screen).nextStartedActivityForResult
        assertEquals(123, payment.requestCode)
        // The policy number INS-7 travels under the key payment-info named as keyPolicyNumber,
        // "account", and the id 42 under keyId, "extra_policy_id", with the 990 RUB total as a
        // fixed amount.
        assertEquals("qiwi://payment/form.action?provider=${app.resources.getInteger(R.integer.providerInsurance)}&account=INS-7&extra_policy_id=42" +
                "&amount=990&currency=RUB&fixedamount=true&canbefavourite=false&qwpostpay=insurance&polling=true", payment.intent.dataString)

        // From here the policies request returns the paid policy, which the reopened info screen
        // loads.
        policies = """[{"id":42,"policyNumber":"INS-7","status":"PAID","beginDate":"01.03.2026","endDate":"28.02.2027"}]"""
        val paid = Robolectric.buildActivity(InsurancePostpaidScreenActivity::class.java).setup().get()
        paid.findViewById<TextView>(R.id.showPolicy).performClick()
        // The info activity is built from the intent the post-paid screen started, so that intent
        // decides which screen and policy appear.
        val policy = Robolectric.buildActivity(InsuranceInfoActivity::class.java, shadowOf(paid).nextStartedActivity).setup().get()
        // The safe call lets polling go on while the policy view is not yet in the layout; the
        // text then reads "null".
        waitFor { policy.findViewById<TextView>(R.id.policyNumber)?.text.toString() == "INS-7" }
        assertEquals("INS-7", policy.findViewById<TextView>(R.id.policyNumber).text.toString())
        // The begin and end dates from the answer are shown with the month written out, placed
        // between the words of the period text.
        assertEquals("С 01 March 2026 по 28 February 2027", policy.findViewById<TextView>(R.id.policyPeriod).text.toString())

    }

    @Test
    fun mistypedPurchaseYearShowsYearError() {
        val app = RuntimeEnvironment.getApplication()
        signIn()

        InsuranceUtils.putStringPreference(app, "DEVICE_NAME", "Google Pixel 7")
        FakeServer.answer = {
            when (it.method + " " + it.url.encodedPath) {
                "GET /insurance/v1/policies" -> "[]"
                "POST /insurance/v1/calculation" -> """{"status":"POSSIBLE","coverage":{"insuredAmount":{"amount":30000,"currency":"RUB"}},"price":{"totalAmount":{"amount":990,"currency":"RUB"}}}"""
                else -> """[{"content":"Insure your phone"}]"""
            }
        }

        val screen = Robolectric.buildActivity(InsuranceInfoActivity::class.java).setup().get()
        waitFor { screen.supportFragmentManager.findFragmentById(R.id.content) is InsurancePhoneInfoFragment }
        // The count is taken before the click, so the last assert proves the invalid year sent no
        // calculation.
        val calculations = sent("POST", "/insurance/v1/calculation").size
        // A letter stands where a digit belongs, so the field cannot be read as a year.
        screen.findViewById<TextView>(R.id.exploitationYear).text = "20l5"
        screen.findViewById<TextView>(R.id.calcInsurance).performClick()
        // Runs the click's main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The error text names the lowest accepted year, two below the current one.
        val minYear = Calendar.getInstance().get(Calendar.YEAR) - 2
        assertEquals(app.getString(R.string.insurance_invalid_year, minYear), ShadowToast.getTextOfLatestToast())
        assertEquals(calculations, sent("POST", "/insurance/v1/calculation").size)
    }
}
