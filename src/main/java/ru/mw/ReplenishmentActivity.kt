/*
 * Shows the replenishment list fragment in a white-themed activity and closes itself when the SBP
 * replenish activity reports success. Its companion builds the URIs that lead to this screen and
 * to the replenishment payment form.
 */
package ru.mw

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.payments.PaymentMethod2
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.replenishment.addBalanceParam
import ru.mw.replenishment.view.ReplenishListFragment
import ru.mw.sbp.metomepull.replenish.view.SbpMe2MeReplenishActivity
import ru.mw.utils.AppHolder

class ReplenishmentActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)
        // Zero elevation removes the action bar's shadow.
        getSupportActionBar()?.elevation = 0f
        setContentView(R.layout.replenish_activity)
        showReplenishListFragment()
    }

    private fun showReplenishListFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.replenish_fragment_container, ReplenishListFragment())
        transaction.commit()
    }

    override fun onFirstAccountAcquired() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the activity open.
        if (requestCode == SbpMe2MeReplenishActivity.requestCode && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        private val ACTION = "replenish.action"
        private val ACTION_URI_STRING = "qiwi://${ACTION}"
        private val ACTION_URI = Uri.parse(ACTION_URI_STRING)

        fun getActionUriString() = ACTION_URI_STRING

        fun getActionUri() = ACTION_URI

        /**
         * Builds a bank-card payment intent for the replenishment provider id read from resources
         * and adds the balance parameter. It returns only that intent's data URI as a string.
         */
        fun createReplenishIntentData(account : Account, balance: String): String {
            val data = PaymentActivity.newPaymentIntentForAccount(
                    AppHolder.getApplication().resources.getInteger(R.integer.providerIdReplenishment).toLong(),
                    PaymentMethod2.PaymentMethodType.BANK_CARD, account)
            data.addBalanceParam(balance)
            return data?.data.toString()
        }

        fun startReplenishment(context: Context) {
            val uri = Uri.parse("qiwi://replenish.action")
                    .buildUpon()
                    .appendQueryParameter("balance_to_replenish", "RUB")
                    .build()
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
