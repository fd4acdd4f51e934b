/*
 * Checks that payment links fill their values into the form they open. A link can reach either the
 * server-built dynamic form or a catalog-named form, and a repeat link must carry its amount. Each
 * test reads every EditText in the window until the expected text appears.
 */
package ru.mw.payment.fragments

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.PaymentActivity
import ru.mw.moneyutils.Money2
import java.math.BigDecimal
import java.util.Currency
import ru.mw.payment.fragments.FakeXmlServer.Companion.field

/** J18: a payment link opens the provider's form (the dynamic one, fields from the server; or the one the catalog names) with the link's values in its fields. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentLinkFormTest {

    /**
     * Collects the text of every EditText under this view, depth first; any other leaf adds
     * nothing.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
            else listOfNotNull((this as? EditText)?.text?.toString())

    @Test
    fun theLinksValueShowsInTheDynamicFormsField() {
        // The dynamic form served for the provider has a single text field named account.
        FakeEdgeServer.form = """{"id":"99","content":{"elements":[{"type":"field","name":"account","view":{"title":"Account","widget":{"type":"text"}}}]}}"""
        // openPayment stores provider 100 in the catalog with no fragment name, so the dynamic
        // form above is built.
        val screen = openPayment(Uri.parse("qiwi://payment/form.action?provider=100&account=9123456789"), null)
        waitFor("the account from the link") { "9123456789" in screen.window.decorView.texts() }
    }

    @Test
    fun theLinksValuesShowInTheCatalogsForm() {
        // Here the catalog names MoneyTransferFragment, so the provider information from the XML
        // server defines the account field.
        val screen = openPayment(Uri.parse("qiwi://payment/form.action?provider=99&account=9123456789&amount=150"), MoneyTransferFragment::class.java.name,
                FakeXmlServer.provider(field("account", "\\d{10}")))
        // An amount of 150 in the link is shown formatted as 150.00, so the check looks for that
        // substring in any field.
        waitFor("the account and amount from the link") { screen.window.decorView.texts().let { "9123456789" in it && it.any { t -> "150.00" in t } } }
    }

    @Test
    fun aRepeatLinkShowsTheRepeatedAmount() {
        // Builds the link that repeats a payment of 250 RUB to account 9123456789 through provider
        // 99.
        val link = PaymentActivity.buildRepeatUri(99, null, "5", "9123456789", Money2(Currency.getInstance("RUB"), BigDecimal("250")), null, null)
        val screen = openPayment(link, MoneyTransferFragment::class.java.name, FakeXmlServer.provider(field("account", "\\d{10}")))
        waitFor("the repeated amount") { screen.window.decorView.texts().any { "250.00" in it } }
    }
}
