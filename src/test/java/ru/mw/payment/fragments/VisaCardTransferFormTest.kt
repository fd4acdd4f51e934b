/*
 * Checks the card-transfer form, where a lookup of the card's country decides the rest of the
 * form. The number is entered, the button asks the XML server for the country, and the answer
 * reveals the amount. The answer also sets the provider id and commission, or the total shown at
 * confirmation. The recipient name field stays hidden for country 643.
 */
package ru.mw.payment.fragments

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import ru.mw.R
import ru.mw.moneyutils.Money2
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fragments.FakeXmlServer.Companion.field

/** J21: a transfer to a card (Visa Direct form): the card's country, looked up by its number, decides the transfer's provider and commission. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VisaCardTransferFormTest {

    @Test
    fun aRussianCardIsTransferredToTheRussianProviderWithItsCommission() {
        // The card field's pattern and mask accept 16 to 19 digits in groups of four.
        val form = openForm(VMTPaymentFragment::class.java, FakeXmlServer.provider(
                "<field fn=\"account\" ft=\"Card number\" frgx=\"\\d{4} \\d{4} \\d{4} \\d{4,7}\" fmask=\"dddd dddd dddd dddd?ddd\" fl=\"23\"/>",
                field("rec_name", "\\D{2,40}")))
        val recipientName = form.getFieldByName("rec_name")!!
        // The recipient name field is hidden before any country is known.
        assertFalse(recipientName.isVisible(form))
        form.accountField.setFieldValue("4276123456789014")
        // The lookup reply is the card's country code; the tests use 643 here and 840 in the
        // second test.
        FakeXmlServer.reply = "<country>643</country>"
        form.field<ButtonField>().view.findViewById<Button>(R.id.fieldButton)!!.performClick()
        // The amount field only appears once the country reply has been applied, so its visibility
        // marks the lookup as done.
        waitFor("the card's country") { form.amountField.isVisible(form) }

        // Country 643 switches the form to provider 26306.
        assertEquals(26306L, form.providerId)
        assertFalse(recipientName.isVisible(form))
        assertTrue(form.amountField.isVisible(form))
        // For that provider, a sum of 1000 carries a commission of 70.00.
        assertEquals(BigDecimal("70.00"), form.commission.calculateCommissionForSum(BigDecimal("1000")).setScale(2))
        // The number entered without spaces is sent the same way.
        assertEquals("4276123456789014", form.formValues["account"])
    }

    @Test
    fun aForeignCardTransferShowsAndConfirmsTheSumWithItsCommission() {
        val form = openForm(VMTPaymentFragment::class.java, FakeXmlServer.provider(
                "<field fn=\"account\" ft=\"Card number\" frgx=\"\\d{4} \\d{4} \\d{4} \\d{4,7}\" fmask=\"dddd dddd dddd dddd?ddd\" fl=\"23\"/>"))
        form.accountField.setFieldValue("4111111111111111")
        // Country 840 selects the foreign-card commission, which the total below checks.
        FakeXmlServer.reply = "<country>840</country>"
        form.field<ButtonField>().view.findViewById<Button>(R.id.fieldButton)!!.performClick()
        waitFor("the card's country") { form.amountField.isVisible(form) }
        form.amountField.fieldValue = Money2(Currency.getInstance("RUB"), BigDecimal("1000"))
        form.onPayClicked()
        // Lets the confirmation dialog be built before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // A sum of 1000 with the foreign commission gives a total of 1120.00, so the commission is
        // 120.00.
        assertEquals(BigDecimal("1120.00"), form.totalField.fieldValue?.sum?.setScale(2))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The confirmation message ends with that total, formatted as currency.
        assertEquals("₽1,120.00", message.lines().last())
    }
}
