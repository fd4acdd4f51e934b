/*
 * Builds a regular-payment dialog over a set-up FragmentActivity, with 750 RUB preset, and drives
 * its amount field. Clearing the field must disable the positive button. Typing 500 one character
 * at a time must make the click save 500. The callback captures the FavouriteRequest the dialog
 * produces. Idling the main looper lets the show and the click complete before the checks.
 */
package ru.mw.postpay.mvi.view.dialogs

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import java.math.BigDecimal
import java.util.Currency

/** J24: the post-pay screen's regular payment saves the amount typed (it was one keystroke behind); a cleared amount saves nothing. */
@RunWith(RobolectricTestRunner::class)
class RegularPaymentDialogTest {

    @Test
    fun addSavesTheAmountTyped() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), so the dialog inflates with this theme's attributes.
        controller.get().setTheme(R.style.Theme_QIWI) // as PostPayActivity carries it
        val rub = Currency.getInstance("RUB")
        var saved: FavouriteRequest? = null
        val dialog = createRegularPaymentDialog(controller.setup().get(), "To a wallet", Money2(rub, BigDecimal(750)), MoneyRange(rub)) { saved = it }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val amount = dialog.findViewById<EditText>(R.id.amount)!!
        val add = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // With the preset 750 cleared, the amount is empty and Add must be disabled.
        amount.setText("")
        assertFalse(add.isEnabled)
        "500".forEach { amount.append(it.toString()) } // a key at a time
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // compareTo is used because BigDecimal.equals also compares scale, so 500 and 500.00 would
        // differ.
        assertEquals(0, BigDecimal(500).compareTo(saved!!.sum.amount))
    }
}
