package ru.mw

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Buttons that the code gives no text carry their word in the layout (the home permission dialog,
 * which OncePermissionsDialog never fills; the premium confirmation), and the texts that the code fills show
 * the value in plain words, not a placeholder or the string's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenWordsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun text(layout: Int, id: Int): String =
        LayoutInflater.from(context).inflate(layout, null, false).findViewById<TextView>(id).text.toString()

    @Test
    fun buttonsThatTheCodeLeavesEmptySayWhatTheyDo() {
        assertEquals("Allow", text(R.layout.once_permission_dialog, R.id.btAccept))
        assertEquals("Not now", text(R.layout.once_permission_dialog, R.id.btCancel))
        assertEquals("Allow access", text(R.layout.once_permission_dialog, R.id.header))
        assertEquals("Other ways to pay", text(R.layout.bottom_confirm_dialog, R.id.btnShowMoreInfo))
    }

    /** J80: an unfiltered history with no operations (HistoryListFragment.showLoadingView) says so and offers a payment. */
    @Test
    fun theEmptyHistorySaysSoAndOffersAPayment() {
        assertEquals("No operations yet", text(R.layout.empty_reports, R.id.emptyText))
        assertEquals("Make a payment", text(R.layout.empty_reports, R.id.button_reset_filters_from_empty))
    }

    /** J28: the bill's link is a web address; J99: the chat button sits in the card that a chat switched off hides; J11: no empty action button. */
    @Test
    fun linksAreLinksAndButtonsHideWithTheirCards() {
        assertTrue(URLUtil.isHttpsUrl(context.getString(R.string.bill_splitter_link)))
        val support = LayoutInflater.from(context).inflate(R.layout.fragment_contact_center, null, false)
        assertSame(support.findViewById<View>(R.id.chatCard), support.findViewById<View>(R.id.chatButton).parent)
        assertEquals(View.GONE, LayoutInflater.from(context).inflate(R.layout.feed_item_dialog, null, false).findViewById<View>(R.id.feedButton).visibility)
    }

    @Test
    fun filledTextsShowTheirValues() {
        assertEquals("Pay ₽155.00", context.getString(R.string.btPayConfirmMasked, "₽155.00"))
        assertEquals("$1.00 = ₽75.00", context.getString(R.string.paymentComissionExchangeRateValue, "$1.00", "₽75.00"))
        assertEquals("Wallet commission", context.getString(R.string.paymentComissionQiwi))
    }
}
