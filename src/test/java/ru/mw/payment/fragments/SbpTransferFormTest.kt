/*
 * Checks the fast-payment-system transfer form, built from the dynamic form that FakeEdgeServer
 * serves for the sbpId provider. The bank field's title and its first choice must show in the
 * form. Clicking the choice must open a dialog listing every bank in the order the form gives.
 */
package ru.mw.payment.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import ru.mw.PaymentActivity
import ru.mw.R

/** J45: the SBP transfer form (provider sbpId) offers the recipient's banks in its choice field. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SbpTransferFormTest {

    /**
     * Lists this view and all views below it, depth first, parents before children.
     */
    private fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    @Test
    fun theBankChoiceShowsItsTitleAndOffersTheBanks() {
        // The list widget gives two banks; titles are shown, and values are what the payment would
        // send.
        FakeEdgeServer.form = """{"id":"3002","content":{"elements":[{"type":"field","name":"receiverBankMemberId",
            "view":{"title":"Recipient bank","widget":{"type":"list","choices":[{"title":"North Bank","value":"100000000111"},
            {"title":"River Bank","value":"100000000222"}]}}}]}}"""
        // The provider id comes from app resources, so the link reaches the form the app treats as
        // this transfer.
        val sbp = RuntimeEnvironment.getApplication().resources.getInteger(R.integer.sbpId).toLong()
        val screen = openPayment(PaymentActivity.buildPaymentUri(sbp, null, null), null)
        // A lambda rather than a list, so every call reads the window again while waiting.
        val texts = { screen.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        waitFor("the bank choice") { "Recipient bank" in texts() }
        // The view with id select shows the current choice of the bank list.
        val choice = screen.window.decorView.all().filterIsInstance<TextView>().first { it.id == R.id.select }
        // With nothing picked yet, the first bank in the list is shown.
        assertEquals("North Bank", choice.text.toString())
        choice.performClick()
        // Reads the text1 rows of the latest dialog's list.
        val banks = { (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.all()
                .filter { it.id == android.R.id.text1 }.map { (it as TextView).text.toString() } }
        // The list can fill after the dialog is shown, so it is read again until rows appear.
        waitFor("the banks") { banks().isNotEmpty() }
        assertEquals(listOf("North Bank", "River Bank"), banks())
    }
}
