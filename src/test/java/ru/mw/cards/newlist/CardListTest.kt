/*
 * Opens CardListHostActivity against FakeServer with three cards of different statuses and reads
 * the card titles from the laid-out list. A second test checks which pager page each of two deep
 * links selects, restoring the server's answer afterwards. A third test switches to landscape,
 * calls the fragment's private showcase-holder factory, and reads the holder's orientation field,
 * both by reflection.
 */
package ru.mw.cards.newlist

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.cards.list.view.holders.ShowcaseCardHolder
import ru.mw.cards.newlist.view.CardListHostActivity
import ru.mw.cards.newlist.view.MyQiwiCardsFragment
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J49: my cards — the wallet's cards from the server, active ones first, then the blocked ones; a state the app does not know counts as active. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class CardListTest {

    /**
     * Builds one card body. The id fills both the card id and the last group of the masked number,
     * and the status is inserted as given.
     */
    private fun card(id: Int, name: String, status: String) =
        "{\"qvx\":{\"id\":$id,\"maskedPan\":\"4890 49** **** $id\",\"status\":\"$status\",\"cardExpireMonth\":\"09\",\"cardExpireYear\":\"2035\"}," +
            "\"info\":{\"name\":\"$name\",\"alias\":\"qvc-cpa\",\"details\":{\"imagesMin\":[{\"ratio\":\"1x\"}]}}}"

    /**
     * Collects card_title texts depth first, in view order.
     */
    private fun View.titles(): List<String> = when {
        this is TextView && id == R.id.card_title -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).titles() }
        else -> emptyList()
    }

    @Test
    fun activeCardsComeBeforeBlockedOnesAndAnUnknownStateCountsAsActive() {
        signIn()
        // The card list answers three cards in the order BLOCKED, CLOSED, ACTIVE. Offers and
        // showcase statuses answer empty lists, and anything else an empty object.
        FakeServer.answer = {
            when (it.url.encodedPath) {
                "/cards/v1/cards" -> "[" + card(1, "Blocked one", "BLOCKED") + "," + card(2, "Unknown one", "CLOSED") + "," + card(3, "Active one", "ACTIVE") + "]"
                "/cards/v1/offers", "/cards/v1/showcase/statuses" -> "[]"
                else -> "{}"
            }
        }
        val screen = Robolectric.buildActivity(CardListHostActivity::class.java).setup().get()
        val list = screen.findViewById<View>(R.id.recycler)
        waitFor("the cards") {
            // The list is measured and laid out on each poll so its rows get bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 4000)
            list.titles().isNotEmpty()
        }
        // The CLOSED card sorts with the active ones, keeping server order ahead of the ACTIVE
        // card, and the blocked card comes last.
        assertEquals(listOf("Unknown one", "Active one", "Blocked one"), list.titles())
    }

    @Test
    fun linkedLinkOpensTheOtherBanksTabAndMainActionTheMainList() {
        signIn()
        // Keeps the current answer so the finally block can put it back for later tests.
        val answer = FakeServer.answer
        // Every request now answers an empty list.
        FakeServer.answer = { "[]" }
        // Launches the screen with the deep link and returns the ViewPager2's selected page.
        fun page(link: String) = Robolectric.buildActivity(CardListHostActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().get().findViewById<ViewPager2>(R.id.viewPager).currentItem
        try {
            // The linked link selects page 1, and main.action selects page 0.
            assertEquals(1, page("qiwi://cards/linked"))
            assertEquals(0, page("qiwi://cards/main.action"))
        } finally { FakeServer.answer = answer }
    }

    @Test
    fun showcaseCardsMadeAfterARotationTakeTheNewOrientation() {
        val fragment = MyQiwiCardsFragment.create()
        // Landscape is set after the fragment is created, so the holder must take the orientation
        // at the moment it is made.
        RuntimeEnvironment.setQualifiers("+land")
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = MyQiwiCardsFragment::class.java.getDeclaredMethod("createShowcaseCardHolder", View::class.java, ViewGroup::class.java)
            .apply { isAccessible = true }.invoke(fragment, View.inflate(parent.context, R.layout.cards_showcase_holder, null), parent)
        // The private orientation field is read by reflection and must be 1 in landscape.
        assertEquals(1, ShowcaseCardHolder::class.java.getDeclaredField("orientation").apply { isAccessible = true }.get(holder))
    }
}
