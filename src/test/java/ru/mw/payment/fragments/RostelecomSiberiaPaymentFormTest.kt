/*
 * Checks a provider form whose account is checked with the provider before paying. On success, the
 * check's answer extras are shown as labels, and the first one caps the amount. A refused check
 * must leave the button unloaded and the default limit in place. A confirmed payment must reload
 * the wallet balances through FakeEdgeServer, and the reloaded sum must replace the one
 * openPayment set.
 */
package ru.mw.payment.fragments

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import ru.mw.R
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiApplication
import ru.mw.moneyutils.Money2
import ru.mw.objects.UserBalances
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.LabelField
import ru.mw.payment.fields.MaskedField
import ru.mw.payment.fragments.FakeXmlServer.Companion.field

/** J23: Rostelecom Siberia: the account is checked with the provider, whose answer is what is due on it, the most that can be paid; a payment reloads the balances. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RostelecomSiberiaPaymentFormTest {

    /**
     * disp1 is the amount due and disp2 the overdue one; both are shown, but only disp1 sets the
     * limit.
     */
    @Test
    fun theDueOfTheCheckedAccountIsShownAndIsTheMostThatCanBePaid() {
        // The account pattern takes exactly nine digits, so 123456789 passes.
        val form = openForm(MRFSibirPaymentFragment::class.java, FakeXmlServer.provider(field("account", "\\d{9}")))
        (form.getFieldByName("account") as MaskedField).fieldValue = "123456789"
        form.tap(form.field<ButtonField>(), "<check><payment result-code=\"0\"><info><extra name=\"disp1\" title=\"Due\">450.00</extra>" +
                "<extra name=\"disp2\" title=\"Overdue\">120.00</extra></info></payment></check>")

        // Each extra of the answer becomes a label field, in the reply's order.
        assertEquals(listOf("450.00", "120.00"), form.allFields().filterIsInstance<LabelField>().map { it.fieldValue })
        // The maximum becomes the due sum of 450.00, not the default 15000 and not the overdue
        // 120.00.
        assertEquals(BigDecimal("450.00"), form.amountLimit.maximumMoney.sum)
    }

    @Test
    fun aPaymentReloadsTheBalancesThatTheNextFormsOffer() {
        val form = openForm(MRFSibirPaymentFragment::class.java, FakeXmlServer.provider(field("account", "\\d{9}")))
        (form.getFieldByName("account") as MaskedField).fieldValue = "123456789"
        // A due of 450.00 lets the amount of 450 set below stay within the limit.
        form.tap(form.field<ButtonField>(), "<check><payment result-code=\"0\"><info><extra name=\"disp1\" title=\"Due\">450.00</extra></info></payment></check>")
        form.amountField.fieldValue = Money2(Currency.getInstance("RUB"), BigDecimal("450"))
        // The payment request itself is answered with an empty reply.
        FakeXmlServer.reply = ""
        // The reload returns 50 RUB, unlike the 500 RUB openPayment set, so reaching 50 proves the
        // balances were reloaded.
        FakeEdgeServer.accounts = "{\"accounts\":[{\"alias\":\"qw_wallet_rub\",\"currency\":643,\"hasBalance\":true,\"defaultAccount\":true,\"balance\":{\"amount\":50.00,\"currency\":643}}]}"
        form.onPayClicked()
        // Lets the confirmation dialog appear before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val balances = UserBalances.getInstance(RuntimeEnvironment.getApplication() as QiwiApplication)
        // compareTo ignores scale, so 50.00 from the JSON equals 50.
        waitFor("the balances after the payment") { balances.getQiwiBalanceForCurrency(Currency.getInstance("RUB"))?.sum?.compareTo(BigDecimal("50")) == 0 }
    }

    @Test
    fun anAccountTheProviderRefusesLeavesTheFormUnloaded() {
        // The account pattern takes exactly nine digits, so 111111111 passes.
        val form = openForm(MRFSibirPaymentFragment::class.java, FakeXmlServer.provider(field("account", "\\d{9}")))
        (form.getFieldByName("account") as MaskedField).fieldValue = "111111111"
        val load = form.field<ButtonField>()
        // A non-zero result-code with a message is a refusal, which the form reports in an error
        // dialog.
        FakeXmlServer.reply = "<check><payment result-code=\"4\" message=\"Account not found\"/></check>"
        load.view.findViewById<Button>(R.id.fieldButton)!!.performClick()
        // The error dialog is found by its tag among the form's parent fragments.
        waitFor("the error") { form.parentFragmentManager.findFragmentByTag(ErrorDialog.FRAGMENT_TAG) != null }

        // A refused check leaves the button unloaded.
        assertFalse(load.fieldValue)
        // The limit stays at 15000, the default rouble maximum from FakeXmlServer.provider.
        assertEquals(BigDecimal("15000"), form.amountLimit.maximumMoney.sum)
    }
}
