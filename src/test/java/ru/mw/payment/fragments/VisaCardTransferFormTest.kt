package ru.mw.payment.fragments

import android.widget.Button
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.R
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fragments.FakeXmlServer.Companion.field

/** J21: a transfer to a card (Visa Direct form): the card's country, looked up by its number, decides the transfer's provider and commission. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VisaCardTransferFormTest {

    @Test
    fun aRussianCardIsTransferredToTheRussianProviderWithItsCommission() {
        val form = openForm(VMTPaymentFragment::class.java, FakeXmlServer.provider(
                "<field fn=\"account\" ft=\"Card number\" frgx=\"\\d{4} \\d{4} \\d{4} \\d{4,7}\" fmask=\"dddd dddd dddd dddd?ddd\" fl=\"23\"/>",
                field("rec_name", "\\D{2,40}")))
        val recipientName = form.getFieldByName("rec_name")!!
        assertFalse(recipientName.isVisible(form))
        form.accountField.setFieldValue("4276123456789014")
        FakeXmlServer.reply = "<country>643</country>"
        form.field<ButtonField>().view.findViewById<Button>(R.id.fieldButton)!!.performClick()
        waitFor("the card's country") { form.amountField.isVisible(form) }

        assertEquals(26306L, form.providerId)
        assertFalse(recipientName.isVisible(form))
        assertTrue(form.amountField.isVisible(form))
        assertEquals(BigDecimal("70.00"), form.commission.calculateCommissionForSum(BigDecimal("1000")).setScale(2))
        assertEquals("4276123456789014", form.formValues["account"])
    }
}
