/*
 * Opens AnelikPaymentFragment with a provider that declares a four-digit pin field and a ten-digit
 * remitent field, and fills both. It taps the form's button with a reply listing one recipient and
 * the sender's names. It then picks that recipient and checks the fields the choice fills and the
 * values the form sends.
 */
package ru.mw.payment.fragments

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ru.mw.payment.fragments.FakeXmlServer.Companion.field
import ru.mw.payment.fields.AnelikRecepientChoiceField
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.MaskedField

/** J21: a money-transfer system (Anelik form): the sender's number and PIN load the recipients; the chosen one is shown and goes with the sender's name into the transfer. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AnelikTransferFormTest {

    @Test
    fun recipientsOfTheSenderAreLoadedAndTheChosenOneIsSent() {
        val form = openForm(AnelikPaymentFragment::class.java, FakeXmlServer.provider(field("pin", "\\d{4}"), field("remitent", "\\d{10}")))
        (form.getFieldByName("remitent") as MaskedField).fieldValue = "9123456789"
        (form.getFieldByName("pin") as MaskedField).fieldValue = "1234"
        // The reply gives one recipient with its bank, account and code, plus two extra elements
        // carrying the sender's first and last names.
        form.tap(form.field<ButtonField>(), "<recipients><recipient to_name=\"Ivan\" to_name_f=\"Petrov\" account=\"40817\" " +
                "country=\"Armenia\" city=\"Yerevan\" bank=\"Anelik Bank\" rec_code=\"R1\"/></recipients><extra name=\"from_name\">Anna</extra><extra name=\"from_name_f\">Sidorova</extra>")

        val recipient = form.field<AnelikRecepientChoiceField>()
        // single() fails unless exactly one recipient was parsed from the reply.
        recipient.fieldValue = recipient.choices().single()
        assertEquals("Anelik Bank", form.recepientBankField.fieldValue)
        assertEquals("Anna", form.remitentNameField.fieldValue)
        val values = form.formValues
        assertEquals(listOf("9123456789", "1234", "40817", "Ivan", "Petrov", "Anna", "Sidorova"),
                listOf("remitent", "pin", "account", "to_name", "to_name_f", "from_name", "from_name_f").map { values[it] })
    }
}
