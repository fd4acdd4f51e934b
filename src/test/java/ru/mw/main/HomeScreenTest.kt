/*
 * Opens the Main activity against FakeServer with answers for the wallet's accounts and favourite
 * payments, every other path getting an empty object. The texts helper walks the whole decor view
 * and collects, depth first, the text of each TextView with a given id, so an id repeated across
 * list rows yields every row. The test waits until both the favourite and the balance are on
 * screen, then expects exactly one entry of each.
 */
package ru.mw.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.Main
import ru.mw.R
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J09: the home screen — on a signed-in wallet it shows the balances and the favourites that the server answers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class HomeScreenTest {

    /**
     * Non-breaking spaces become plain ones, so the amount 1234.50 compares as "1 234,50 ₽" with
     * an ordinary space.
     */
    private fun View.texts(id: Int): List<String> = (if (this is TextView && this.id == id) listOf(text.toString().replace('\u00a0', ' '))
            else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts(id) } } ?: emptyList())

    @Test
    fun balancesAndFavouritesFromTheServerShow() {
        signIn()
        FakeServer.answer = {
            when {
                // Paths are matched exactly, wallet number included; the balance is 1234.50 in one
                // default wallet account.
                it.url.encodedPath == "/funding-sources/v2/persons/79123456789/accounts" -> "{\"accounts\":[{\"alias\":\"qw_wallet_rub\"," +
                        "\"balance\":{\"amount\":1234.50,\"currency\":643},\"currency\":643,\"defaultAccount\":true,\"hasBalance\":true," +
                        "\"title\":\"Wallet\",\"type\":{\"id\":\"WALLET\",\"title\":\"Wallet\"}}]}"
                it.url.encodedPath == "/favorite-payments/v2/persons/79123456789/favorite-payments" -> "[{\"id\":\"7\",\"title\":\"Mum's phone\"," +
                        "\"status\":\"ACTIVE\",\"schedule\":{\"status\":\"Inactive\"},\"provider\":{\"id\":1,\"shortName\":\"MTS\"},\"sum\":{\"amount\":100,\"currency\":\"643\"}}]"
                else -> "{}"
            }
        }
        val home = Robolectric.buildActivity(Main::class.java).setup().get().window.decorView

        // The two come from different requests, so the wait lasts until both have rendered.
        waitFor("the balance and the favourite") { home.texts(R.id.text).isNotEmpty() && home.texts(R.id.balance_amount).isNotEmpty() }
        assertEquals(listOf("1 234,50 ₽"), home.texts(R.id.balance_amount))
        assertEquals(listOf("Mum's phone"), home.texts(R.id.text))
    }
}
