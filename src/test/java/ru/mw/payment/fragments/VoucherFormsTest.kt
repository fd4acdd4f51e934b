/*
 * Checks the voucher activation form. Its code is entered and loaded with a reply describing the
 * voucher, which must fill the amount and the comment. Confirming the payment must send exactly
 * one more XML request. It must also close the screen with the success message as a toast.
 */
package ru.mw.payment.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.mw.R
import ru.mw.moneyutils.Money2
import ru.mw.payment.fields.ButtonField
import ru.mw.payment.fields.MaskedField

/** J29: a voucher's code loads what it holds; the activation, once confirmed, is sent and closes the form. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VoucherFormsTest {

    @Test
    fun aLoadedVoucherIsActivatedOnceConfirmed() {
        // The provider information has no fields of its own; the account field comes from the
        // fragment.
        val form = openForm(EggActivatePaymentFragment::class.java, FakeXmlServer.provider())
        (form.getFieldByName("account") as MaskedField).fieldValue = "9000007919"
        // The egg element's amount and comment attributes are what the form fills in below.
        form.tap(form.field<ButtonField>(), "<egg egg_id=\"1\" from_agt_id=\"79001234567\" amount=\"150.00\" state=\"10\" comment=\"For Ann\" " +
                "date_create=\"2026-12-01T10:00:00.000\" date_expire=\"2027-03-01T10:00:00.000\" date_action=\"2026-12-01T10:00:00.000\"/>")
        assertEquals(Money2(Currency.getInstance("RUB"), BigDecimal("150.00")), form.amountField.fieldValue)
        assertEquals("For Ann", form.commentField.fieldValue)

        // Counts requests so far, so the activation's single request can be seen below.
        val sent = FakeXmlServer.requests
        // The activation request is answered with an empty reply.
        FakeXmlServer.reply = ""
        form.onPayClicked()
        // Lets the confirmation dialog appear before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity is kept before waiting, since the form closes its screen once the
        // activation succeeds.
        val screen = form.requireActivity()
        waitFor("the activation") { screen.isFinishing }

        // Handshakes are not counted, so exactly one extra request means one activation was sent.
        assertEquals(sent + 1, FakeXmlServer.requests)
        assertEquals(screen.getString(R.string.eggsActivationSuccess), ShadowToast.getTextOfLatestToast())
    }
}
