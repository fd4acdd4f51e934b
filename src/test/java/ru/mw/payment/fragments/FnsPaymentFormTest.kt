/*
 * Checks the tax-payment form against the fake XML server. It opens provider 99's form, enters a
 * document number, taps the load button with a canned reply that names one recipient and an
 * amount, and then chooses that recipient. The form must fix the amount and carry the reply's
 * requisites into the payment values.
 */
package ru.mw.payment.fragments

import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.moneyutils.Money2
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.RecepientChoiceField

/** J22: a tax payment (FNS form): the payment document's number loads the tax office's requisites; the chosen recipient fixes the amount it names and its requisites go into the payment. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FnsPaymentFormTest {

    @Test
    fun requisitesOfTheDocumentFixTheAmountAndGoIntoThePayment() {
        val form = openForm(FNSPaymentFragment::class.java, FakeXmlServer.provider())
        form.accountField.fieldValue = "18210102010011000110"
        // tap answers the button's request with this reply and waits until the button reports
        // itself loaded.
        form.tap(form.field<ButtonField>(),
                "<extra name=\"to_name_f\">IFNS 7701</extra><extra name=\"kbk\">18210102010011000110</extra><extra name=\"from_inn\">770100000101</extra><amount>1500.00</amount>")

        val recipient = form.field<RecepientChoiceField>()
        // The reply names one recipient, so single() also checks that exactly one choice is
        // offered.
        recipient.fieldValue = recipient.choices().single()
        assertEquals(Money2(Currency.getInstance("RUB"), BigDecimal("1500.00")), form.amountField.fieldValue)
        // The amount comes from the document, so the form must stop the user from changing it.
        assertFalse(form.amountField.isEditable)
        val values = form.formValues
        assertEquals("IFNS 7701", values["to_name_f"])
        assertEquals("18210102010011000110", values["kbk"])
        // The number typed before the tap is still sent as the account.
        assertEquals("18210102010011000110", values["account"])
    }
}
