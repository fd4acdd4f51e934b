/*
 * Checks that a card top-up of the wallet opens the replenishment provider's dynamic form with the
 * signed-in wallet's own number. The link is the data of the intent the app builds for that
 * account and the bank-card method.
 */
package ru.mw.payment.fragments

import android.accounts.Account
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import ru.mw.PaymentActivity
import ru.mw.R
import app.payments.PaymentMethod2

/** J31: the top-up from a card (the replenishment screen's link) opens the wallet's own number on the replenishment form. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ReplenishmentFormTest {

    /**
     * Collects the text of every EditText under this view, depth first.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
            else listOfNotNull((this as? EditText)?.text?.toString())

    @Test
    fun theTopUpFormShowsTheWalletsOwnNumber() {
        // The dynamic form served for the provider has a single text field named account.
        FakeEdgeServer.form = """{"id":"20175","content":{"elements":[{"type":"field","name":"account","view":{"title":"Account","widget":{"type":"text"}}}]}}"""
        // The replenishment provider's id comes from app resources, so the link matches what the
        // app itself uses.
        val replenishment = RuntimeEnvironment.getApplication().resources.getInteger(R.integer.providerIdReplenishment).toLong()
        // The account's name is the wallet number; only the intent's data URI is opened.
        val link = PaymentActivity.newPaymentIntentForAccount(replenishment, PaymentMethod2.PaymentMethodType.BANK_CARD, Account("+79123456789", "ru.mw.account")).data!!
        val screen = openPayment(link, null)
        // Only digits are compared, so a plus sign or separators added by the field's formatting
        // don't matter.
        waitFor("the wallet's own number") { screen.window.decorView.texts().any { it.filter(Char::isDigit) == "79123456789" } }
    }
}
