/*
 * Opens CardDetailActivity for card 5 against FakeServer. The server's answer depends on the path:
 * the card itself, its identifications, its limits, or an empty object for anything else. On each
 * poll the list is measured and laid out at 720 by 6000, so rows below a real screen's height are
 * bound too. Once action texts appear, they are collected in view-tree order. A second test binds
 * the card's back side alone and reads its CVV text and colour.
 */
package ru.mw.cards.detail

import android.content.Intent
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.cards.detail.presenter.item.CardItem
import ru.mw.cards.detail.view.CardDetailActivity
import ru.mw.cards.detail.view.holders.CardDetailImageHolder
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J50: a card's details — its actions follow its state: a blocked card that may be unblocked offers unblocking, and no PIN nor closing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class CardDetailTest {

    /**
     * Walks the view tree depth first and returns the text of each action_text view in order;
     * other views add nothing.
     */
    private fun View.actions(): List<String> = when {
        this is TextView && id == R.id.action_text -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).actions() }
        else -> emptyList()
    }

    private fun actionsOf(status: String): List<String> {
        FakeServer.answer = {
            when {
                // The status is inserted into the card body while unblockAvailable stays true, so
                // only the status varies with the argument.
                it.url.encodedPath == "/cards/v1/cards/5" -> "{\"qvx\":{\"id\":5,\"maskedPan\":\"5213 24** **** 0005\",\"status\":\"$status\",\"unblockAvailable\":true,\"cardType\":\"PLASTIC\"," +
                    "\"cardExpireMonth\":\"09\",\"cardExpireYear\":\"2035\"},\"balance\":{\"amount\":10,\"currency\":643}," +
                    "\"info\":{\"name\":\"Plastic card\",\"alias\":\"qvp-mc\",\"features\":[\"PLASTIC\"],\"details\":{\"imagesDetIsDarkText\":false}}}"
                it.url.encodedPath.endsWith("/identifications") -> "[{\"bankAlias\":\"QIWI\",\"id\":\"79123456789\",\"level\":\"ANONYMOUS\",\"passportExpired\":false}]"
                it.url.encodedPath.endsWith("/limits") -> "[{\"bankAlias\":\"QIWI\",\"statuses\":[{\"type\":\"ANONYMOUS\",\"title\":\"Anonymous\",\"description\":[],\"limits\":[],\"features\":[]}]}]"
                else -> "{}"
            }
        }
        // The intent carries the card's detail URI, built for id 5, which matches the path
        // answered above.
        val screen = Robolectric.buildActivity(CardDetailActivity::class.java, Intent(Intent.ACTION_VIEW, CardDetailActivity.buildDetailUri(5L))).setup().get()
        val list = screen.findViewById<View>(R.id.recycler)
        // Each check measures and lays out the list again before reading, so rows bound since the
        // last check are included.
        waitFor("the card's actions") {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 6000)
            list.actions().isNotEmpty()
        }
        return list.actions()
    }

    @Test
    fun aBlockedCardOffersUnblockingInsteadOfPinAndClosing() {
        signIn()
        // For a blocked card, exactly these four actions appear in this order, with no PIN or
        // close-card action.
        assertEquals(listOf("Unblock card", "Card history", "Rename card", "Get statement"), actionsOf("BLOCKED"))
    }

    /** J50: "Show CVV" turns the card to its back, which shows the CVV: without the card's art, dark on the placeholder (it was white on a blank back). */
    @Test
    fun theBackShowsTheCvvWithoutArt() {
        // The back side is built on its own with a themed context, without the activity.
        val back = CardDetailImageHolder.CardBackSide(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_QIWI))
        // The alias 417 is the text the CVV field shows.
        back.bind(CardItem.Builder().setAlias("417").build())
        val cvv = back.view.findViewById<TextView>(R.id.card_detail_cvv)
        assertEquals("417", cvv.text.toString())
        assertEquals(Color.BLACK, cvv.currentTextColor)
    }
}
