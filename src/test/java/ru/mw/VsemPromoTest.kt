/*
 * Sets up a wallet whose only balance is 40 USD, with an account and crypto keys that pass text
 * through unchanged, then opens VsemPromoActivity. The large and small donation buttons must show
 * 10 and 5. Clicking the large button must start an activity whose data equals PaymentActivity's
 * suggested-amount URI for the Vsem provider with 10 USD. The other-amount button must give the
 * same URI with no amount.
 */
package ru.mw

import android.accounts.Account
import android.widget.Button
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.generic.QiwiApplication
import ru.mw.moneyutils.Money2
import ru.mw.objects.UserBalances
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage
import ru.mw.qiwiwallet.networking.network.utils.EncryptionProvider

/** J96: charity promo (qiwi://vsem) — the donation buttons offer the presets of the wallet's currency and open the payment with the chosen amount. */
@RunWith(RobolectricTestRunner::class)
class VsemPromoTest {

    @Test
    fun donationButtonsOfferTheWalletCurrencysPresets() {
        val app = RuntimeEnvironment.getApplication() as QiwiApplication
        AuthenticatedApplication.from(app).accountScopeHolder.authCredentialsHolder().account = Account("+79123456789", "ru.mw.account")
        CryptoKeysStorage.getInstance().initialize("token", object : EncryptionProvider {
            override fun encrypt(source: String) = source
            override fun decrypt(source: String) = source
        })
        val usd = Currency.getInstance("USD")
        // With no rouble balance among the balances, the presets must come from the USD one.
        UserBalances.getInstance(app).createBalances(arrayListOf(Money2(usd, BigDecimal("40"))), app) // no rouble balance
        val screen = Robolectric.buildActivity(VsemPromoActivity::class.java).setup().get()
        // Only the digits are compared, so currency signs, spaces or words around the amount do
        // not affect the check.
        assertEquals("10", screen.findViewById<Button>(R.id.btnVsemLarge).text.toString().filter(Char::isDigit))
        assertEquals("5", screen.findViewById<Button>(R.id.btnVsemSmall).text.toString().filter(Char::isDigit))

        screen.findViewById<Button>(R.id.btnVsemLarge).performClick()
        // nextStartedActivity removes the intent it returns, so the next assertion reads the
        // intent the other button starts.
        assertEquals(PaymentActivity.buildSuggestedAmountUri(app.resources.getInteger(R.integer.providerIdVsem).toLong(), null, Money2(usd, BigDecimal("10"))), shadowOf(screen).nextStartedActivity.data)
        screen.findViewById<android.view.View>(R.id.btnVsemOther).performClick()
        assertEquals(PaymentActivity.buildSuggestedAmountUri(app.resources.getInteger(R.integer.providerIdVsem).toLong(), null, null), shadowOf(screen).nextStartedActivity.data)
    }
}
