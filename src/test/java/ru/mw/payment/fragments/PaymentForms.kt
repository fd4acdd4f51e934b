package ru.mw.payment.fragments

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.squareup.okhttp.Call
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.Protocol
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.squareup.okhttp.ResponseBody
import java.math.BigDecimal
import java.util.Currency
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import ru.mw.PaymentActivity
import ru.mw.FakeServer
import ru.mw.signIn
import ru.mw.R
import ru.mw.payment.ItemSpinnerField
import ru.mw.payment.PaymentField
import ru.mw.payment.fields.FieldSetField
import ru.mw.database.ProvidersTable
import ru.mw.generic.QiwiApplication
import ru.mw.moneyutils.Money2
import ru.mw.objects.UserBalances
import ru.mw.payment.fields.ButtonField

/**
 * The wallet's XML server as the legacy payment forms reach it: the OkHttp 2 call under the XML
 * executor (the OkHttp 3 one reaches it through [FakeEdgeServer]). Handshake commands open a session ([FakeServer.handshake]); every protocol request is counted and answered
 * with [reply], what the server says next (the reply is sent unencrypted, as the executors allow).
 */
@Implements(Call::class, isInAndroidSdk = false)
class FakeXmlServer {
    @RealObject
    private lateinit var call: Call

    @Implementation
    protected fun execute(): Response {
        val request = ReflectionHelpers.getField<Request>(call, "originalRequest")
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("text/xml"), answer(Buffer().also { request.body().writeTo(it) }.readUtf8()))).build()
    }

    companion object {
        @Volatile @JvmField var reply = ""
        @Volatile @JvmField var requests = 0

        /** The reply to a body sent to the XML protocol's address. */
        fun answer(sent: String): String = FakeServer.handshake(sent) ?: FakeServer.xmlReply(reply.also { requests++ })

        /** A provider's input field: its name, pattern and, for a choice, its `<e t="code">label</e>` values. */
        fun field(name: String, regex: String, choices: String = "") = "<field fn=\"$name\" ft=\"$name title\" frgx=\"$regex\">$choices</field>"

        /** A provider's information: its input fields and its currencies' limits (roubles 1 to 15000 unless given). */
        fun provider(vararg fields: String, limits: String = "<c code=\"643\" min=\"1\" max=\"15000\"/>") =
                "<prv id=\"99\" s_nm=\"Provider\" pos=\"1\"><fields set=\"1\">${fields.joinToString("")}</fields><ccy>$limits</ccy></prv>"
    }
}

/**
 * The wallet's servers as OkHttp 3 calls reach them: the XML protocol as [FakeXmlServer] answers it,
 * a terms request of the REST gateway with [terms] (by default the wallet's rouble account as the one
 * payment source), a provider's catalog entry, its dynamic form with [form] and no exchange rates,
 * the wallet's balances with [accounts] when set, any other request (the app's event log) with 404, at once.
 */
@Implements(className = "okhttp3.internal.connection.RealCall", isInAndroidSdk = false)
class FakeEdgeServer {
    @RealObject
    private lateinit var call: okhttp3.Call

    @Implementation
    protected fun execute(): okhttp3.Response {
        val url = call.request().url.toString()
        val body = when {
            "/xml/" in url -> FakeXmlServer.answer(Buffer().also { call.request().body!!.writeTo(it) }.readUtf8())
            "/terms/" in url -> terms
            url.endsWith("/form") -> form
            url.endsWith("/crossRates") -> "{\"result\":[]}"
            url.endsWith("/accounts") -> accounts
            "/providers-catalog/" in url -> "{\"type\":\"PROVIDER\",\"id\":${url.substringAfterLast('/')},\"shortName\":\"Provider\"}"
            else -> null
        }
        return okhttp3.Response.Builder().request(call.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(if (body != null) 200 else 404).message("")
                .body((body ?: "").toResponseBody("application/json".toMediaType())).build()
    }

    @Implementation
    protected fun enqueue(callback: okhttp3.Callback) = callback.onResponse(call, execute())

    companion object {
        @Volatile @JvmField var form = ""
        @Volatile @JvmField var accounts: String? = null
        @Volatile @JvmField var terms = "{\"id\":99,\"sources\":[{\"type\":\"account\",\"title\":\"Wallet\",\"terms\":{\"currency\":643}}]}"
    }
}

/** Runs the main looper until the condition holds (the forms load on background threads). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/**
 * Opens provider 99's payment link in PaymentActivity, on a signed-in wallet, the catalog naming
 * [form] as the provider's form; the server answers the provider information with [provider].
 * Returns the form once its fields are built.
 */
@Suppress("UNCHECKED_CAST")
fun <T : DefaultPaymentFragment> openForm(form: Class<T>, provider: String): T {
    val screen = openPayment(PaymentActivity.buildPaymentUri(99, null, null), form.name, provider)
    waitFor("the form") { (screen.supportFragmentManager.findFragmentById(R.id.paymentFragment) as DefaultPaymentFragment?)?.loaded == true }
    return screen.supportFragmentManager.findFragmentById(R.id.paymentFragment) as T
}

/** Opens the payment [link] in PaymentActivity on a signed-in wallet, the catalog naming [form] (null: none, the dynamic form) as the linked provider's form. */
fun openPayment(link: Uri, form: String?, provider: String = ""): PaymentActivity {
    System.setProperty("robolectric.useRealSpinnerSelection", "true") // no selection is not item -1, as on a device
    val app = RuntimeEnvironment.getApplication()
    signIn()
    UserBalances.getInstance(app as QiwiApplication).createBalances(arrayListOf(Money2(Currency.getInstance("RUB"), BigDecimal("500"))), app)
    app.contentResolver.insert(ProvidersTable.getUri(), ContentValues().apply { put("_id", link.getQueryParameter("provider")!!.toLong()); put("short_name", "Provider"); put("fragment_name", form) })
    FakeXmlServer.reply = provider
    FakeXmlServer.requests = 0
    FakeEdgeServer.accounts = null
    return Robolectric.buildActivity(PaymentActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
}

/** Taps the form's button field, whose request goes to the server, which answers [reply]. */
fun DefaultPaymentFragment.tap(button: ButtonField, reply: String) {
    FakeXmlServer.reply = reply
    button.view.findViewById<Button>(R.id.fieldButton)!!.performClick()
    waitFor("the reply to ${button.title}") { button.fieldValue }
}

/** What a choice field offers. */
fun <K> ItemSpinnerField<K>.choices() = (0 until count).map { getItem(it) }

/** The form's fields, those inside its cards too. */
fun DefaultPaymentFragment.allFields(): List<PaymentField<*>> = fields.leaves()

private fun FieldSetField.leaves(): List<PaymentField<*>> = flatMap { if (it is FieldSetField) it.leaves() else listOf(it) }

/** The form's first field of that kind. */
inline fun <reified T> DefaultPaymentFragment.field(): T = allFields().filterIsInstance<T>().first()
