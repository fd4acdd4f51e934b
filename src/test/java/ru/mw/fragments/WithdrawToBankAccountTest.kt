/*
 * Seeds the providers catalog from FakeServer's JSON answer through loadForLocale, then opens the
 * cash-out screen, picks its second option and follows the listed transfer by requisites. The
 * requisites provider id is read from the app's integer resources, so the catalog, the row and the
 * started activity's provider query all carry the same value. waitFor polls first for the option
 * list and then for the transfer row.
 */
package ru.mw.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.WithdrawActivity
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J21 (bank account): the cash-out's bank option lists the catalog's bank transfers, and the transfer by requisites opens its payment form. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class WithdrawToBankAccountTest {

    /**
     * Depth-first search for a leaf TextView with exactly this text; null if there is none.
     */
    private fun View.find(text: String): View? = if (this is ViewGroup) (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
            else takeIf { it is TextView && it.text.toString() == text }

    @Test
    fun theBankOptionListsTheTransferByRequisites() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        val requisites = app.resources.getInteger(R.integer.providerRequisitesPayment)
        // The catalog: its bank transfers, and the mobile category that every provider list looks up.
        FakeServer.answer = {
            """{"id":1,"name":"ru","items":[{"type":"CATEGORY","id":11,"alias":"mobile","name":"Mobile phone","items":[]},{"type":"CATEGORY","id":2,"alias":"bank_transfer","name":"Bank transfer","items":[""" +
                    """{"type":"PROVIDER","id":$requisites,"alias":"requisites","shortName":"To a bank account","hasPaymentFrom":true,"searchAvailable":true}]}]}"""
        }
        ProvidersRemoteProvider.loadForLocale(app, ProvidersRemoteProvider(app), "ru").blockingFirst() // the catalog as the app stores it

        val screen = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The cast is nullable because the content pane may not hold the fragment yet while
        // waitFor polls.
        waitFor("the cash-out options") { (screen.supportFragmentManager.findFragmentById(R.id.contentPane) as WithdrawFragment?)?.listView?.adapter?.isEmpty == false }
        val list = (screen.supportFragmentManager.findFragmentById(R.id.contentPane) as WithdrawFragment).listView
        // Index 1 is the bank option; getView builds the row passed to the click, without waiting
        // for the list to lay out its children.
        list.performItemClick(list.adapter.getView(1, null, list), 1, list.adapter.getItemId(1))
        waitFor("the bank transfers") { screen.window.decorView.find("To a bank account") != null }
        var row = screen.window.decorView.find("To a bank account")!!
        // Climbs from the label to the nearest ancestor that has a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The started activity's data URI must carry the requisites id as its provider query
        // parameter.
        assertEquals("$requisites", shadowOf(screen).nextStartedActivity.data!!.getQueryParameter("provider"))
    }
}
