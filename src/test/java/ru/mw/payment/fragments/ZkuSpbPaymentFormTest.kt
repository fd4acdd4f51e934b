package ru.mw.payment.fragments

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.network.variablesstorage.ExtendedPaymentRequest

/** J23: St Petersburg utilities: the provider's period field gives way to a month or a range of months, sent as one "period". */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ZkuSpbPaymentFormTest {

    @Test
    fun theMonthsChosenAreSentAsOnePeriod() {
        val form = openForm(ZKUSpbPayment::class.java, FakeXmlServer.provider(
                "<field id=\"304\" fn=\"account\" ft=\"Payer code\" frgx=\"\\d{10}\"/>", "<field id=\"312\" fn=\"period\" ft=\"Period\" frgx=\".*\"/>"))
        assertNull(form.getFieldByName("period"))
        form.dateToField.fieldValue = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 15) }.time
        assertEquals("03/03/2026", period(form))

        form.periodTypeField.fieldValue = form.periodTypeField.choices()[1]
        form.dateFromField.fieldValue = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 15) }.time
        assertEquals("01/03/2026", period(form))
    }

    /** The period the payment would send: each enabled field writes itself as the pay step does. */
    private fun period(form: ZKUSpbPayment) = ExtendedPaymentRequest().also { request ->
        form.activeFields.forEach { form.addPeriodExtra(request, it) }
    }.extraParams["period"]
}
