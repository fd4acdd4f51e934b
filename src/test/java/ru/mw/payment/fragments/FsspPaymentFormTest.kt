/*
 * Checks the bailiffs' payment form in two stages. First, a case number of the wrong form must
 * send nothing to the XML server when the load button is clicked. Then a valid number is tapped
 * with a reply listing one office. Choosing that office must put its requisites into the payment
 * values.
 */
package ru.mw.payment.fragments

import android.widget.Button
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import ru.mw.R
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.FSSPField
import ru.mw.payment.fields.RecepientChoiceField
import ru.mw.payment.fragments.FakeXmlServer.Companion.field

/** J22: a bailiffs' (FSSP) payment: a case number of the right form loads the offices it can be paid to; the chosen one's requisites go into the payment. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FsspPaymentFormTest {

    @Test
    fun theCaseNumberLoadsTheOfficesWhoseRequisitesArePaid() {
        // The provider declares account and payer-name fields with patterns, so the form builds
        // checked inputs for them.
        val form = openForm(FsspPaymentFragment::class.java, FakeXmlServer.provider(field("account", "\\d{5,20}"), field("from_name_f", "\\D{2,40}")))
        val caseNumber = form.field<FSSPField>()
        val load = form.field<ButtonField>()
        caseNumber.fieldValue = "12"
        // FakeXmlServer counts every non-handshake request, so comparing this snapshot shows
        // whether the click sent anything.
        val sent = FakeXmlServer.requests
        load.view.findViewById<Button>(R.id.fieldButton).performClick()
        // Runs the click's queued main-thread work before the count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a number of the wrong form is not looked up", sent, FakeXmlServer.requests)

        caseNumber.fieldValue = "1234567"
        // The info element's attributes are the office's requisites; the assertions below read
        // four of them back from the payment.
        form.tap(load, "<infos><info to_name_f=\"Central bailiffs\" subdivision=\"Central district\" okato=\"45286555000\" " +
                "inn=\"7709576929\" cre=\"40101810800000010041\" rec_bik=\"044583001\" kbk=\"32211617000016017140\" kpp=\"770901001\"/></infos>")
        val office = form.field<RecepientChoiceField>()
        office.fieldValue = office.choices().single()

        val values = form.formValues
        // The case number is sent as the account, next to the chosen office's name, INN and KBK.
        assertEquals(listOf("1234567", "Central bailiffs", "7709576929", "32211617000016017140"),
                listOf("account", "to_name_f", "inn", "kbk").map { values[it] })
    }
}
