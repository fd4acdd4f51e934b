/*
 * Covers two favourites screens under Robolectric. The list test signs a wallet in through
 * AccountManager and the credentials holder, stores favourites for it and for another account
 * through FavouriteStorage, and opens FavouritesListActivity. It reads rows by content
 * description, and only the signed-in account's two favourites are expected. The prompt test shows
 * an EditTextDialog on a plain FragmentActivity, types a name and presses the positive button,
 * expecting the listener to receive the name.
 */
package ru.mw.favourites.mvi.view

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.fragments.EditTextDialog
import ru.mw.moneyutils.Money2
import ru.mw.network.variablesstorage.FavouriteStorage

/** J25: the favourites list — a signed-in wallet's stored favourite payments show as rows of the opened list. */
@RunWith(RobolectricTestRunner::class)
class FavouritesListTest {

    @Test
    fun storedFavouritesShowAsRows() {
        val app = RuntimeEnvironment.getApplication()
        val account = Account("+79123456789", "ru.mw.account")
        AccountManager.get(app).addAccountExplicitly(account, null, Bundle().apply { putString("currentAccount", "true") })
        AuthenticatedApplication.from(app).accountScopeHolder.authCredentialsHolder().account = account
        val rub = Currency.getInstance("RUB")
        FavouriteStorage(account, app).apply { // as the server's favourites list is stored
            addFavourite(17L, "Мама МТС", 1L, "МТС", null, "9123456789", rub, Money2(rub, BigDecimal.TEN), hashMapOf(), null, null, null, null, null, null)
            addFavourite(18L, "Квартира", 2L, "ЖКУ", null, "100500", rub, Money2(rub, BigDecimal("1500")), hashMapOf(), null, null, null, null, null, null)
            saveAll()
        }
        // A second account's favourite is saved too, and it must not appear in the list.
        FavouriteStorage(Account("+77011234567", "ru.mw.account"), app).apply {
            addFavourite(5L, "Дом", 2L, "ЖКУ", null, "7011234567", rub, Money2(rub, BigDecimal.ONE), hashMapOf(), null, null, null, null, null, null)
            saveAll()
        }

        val screen = Robolectric.buildActivity(FavouritesListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are read by content description from the children the RecyclerView has laid out.
        fun rows() = list.children.mapNotNull { it.contentDescription?.toString() }.toList()
        // The list fills asynchronously, so the main looper is idled in 10 ms steps until two rows
        // show or 5 seconds pass.
        val end = System.currentTimeMillis() + 5000
        while (rows().size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("Избранный Мама МТС", "Избранный Квартира"), rows())
    }

    /** J25: a payment form's "Save to favourites" asks for the name (PaymentFragment's EditTextDialog); Continue hands it on. */
    @Test
    fun theNamePromptHandsOnTheName() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), because setup runs onCreate, and the views created
        // there take the theme current at that time.
        controller.get().setTheme(R.style.Theme_QIWI) // as the app's payment activities carry it
        val screen = controller.setup().get()
        var named: String? = null
        EditTextDialog.newInstanceWithDefaultCancel(1, R.string.favouritesNamePromptTitle, R.string.btContinue, R.string.paymentFavouriteNameField,
            object : EditTextDialog.EditTextListener {
                override fun onConfirmed(requestCode: Int, value: String, args: Bundle?) { named = value }
                override fun onCancelled(requestCode: Int, args: Bundle?) {}
            }, Bundle()).show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is cast to the AppCompat AlertDialog to reach its edit field and its
        // buttons.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialogEditText)!!.setText("Internet")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idled again so that the click's work on the main looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Internet", named)
    }
}
