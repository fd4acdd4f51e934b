/*
 * Checks a bespoke parking form. The place and hours are filled in, the check button is tapped
 * with a provider answer carrying an amount extra, and that amount must become the form's RUB
 * amount. The two inputs must also be sent unchanged.
 */
package ru.mw.payment.fragments

import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.payment.fragments.FakeXmlServer.Companion.field
import ru.mw.moneyutils.Money2
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.MaskedField

/** J23: a bespoke provider form (city parking): the place and hours are checked with the provider, whose answer is the amount to pay. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ParkingPaymentFormTest {

    @Test
    fun theCheckOfPlaceAndHoursSetsTheAmount() {
        // The patterns allow only a four-digit place and one or two digits of hours, so "1234" and
        // "2" are valid.
        val form = openForm(ParkingPaymentFragment::class.java, FakeXmlServer.provider(field("place", "\\d{4}"), field("duration_in_hours", "\\d{1,2}")))
        (form.getFieldByName("place") as MaskedField).fieldValue = "1234"
        (form.getFieldByName("duration_in_hours") as MaskedField).fieldValue = "2"
        // result-code 0 marks the check as passed, and the amount extra is what the form takes as
        // the sum to pay.
        form.tap(form.field<ButtonField>(),
                "<check><payment result-code=\"0\"><info><extra name=\"amount\" title=\"Amount\">160.00</extra></info></payment></check>")

        // 160.00 from the reply becomes a RUB Money2 with the same scale.
        assertEquals(Money2(Currency.getInstance("RUB"), BigDecimal("160.00")), form.amountField.fieldValue)
        assertEquals(listOf("1234", "2"), listOf("place", "duration_in_hours").map { form.formValues[it] })
    }
}
