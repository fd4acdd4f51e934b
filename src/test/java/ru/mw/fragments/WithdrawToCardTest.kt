package ru.mw.fragments

import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.WithdrawActivity
import ru.mw.database.ProvidersTable
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J36: the cash-out's card option opens the payment form of the catalog's transfer to a card. */
@RunWith(RobolectricTestRunner::class)
class WithdrawToCardTest {

    @Test
    fun theCardOptionOpensTheCatalogsCardTransfer() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        // The catalog's transfer to a bank card, as the providers catalog lists it.
        app.contentResolver.insert(ProvidersTable.getUri(), ContentValues().apply { put("_id", 1963L); put("short_name", "To a bank card") })
        val screen = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        waitFor("the cash-out options") { (screen.supportFragmentManager.findFragmentById(R.id.contentPane) as WithdrawFragment?)?.listView?.adapter?.isEmpty == false }
        val list = (screen.supportFragmentManager.findFragmentById(R.id.contentPane) as WithdrawFragment).listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        assertEquals("1963", shadowOf(screen).nextStartedActivity.data!!.getQueryParameter("provider"))
    }
}
