/*
 * Forwards a numeric phone from the launching intent's data URI to the payment screen, then
 * closes. The part after the scheme must pass Utils.isNumericPhone; it is then added as account,
 * with from=messenger, to the payment URI and opened with ACTION_VIEW.
 */
package ru.mw.messengerP2P.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import jalremex.ComponentCacheActivity
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.utils.Utils

class MessengerP2PActivity : ComponentCacheActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.elevation = 0F
        supportActionBar?.title = getString(R.string.title_activity_messenger_p2_p)

        intent?.data?.let {
            val path = it.schemeSpecificPart
            if (path != null && Utils.isNumericPhone(path)) {
                val builder = PaymentActivity.buildPaymentUri(resources.getInteger(R.integer.providerIdQiwiWallet).toLong(), null, null)
                    .buildUpon()
                    .appendQueryParameter("account", path)
                builder.appendQueryParameter("from", "messenger")
                startActivity(Intent(Intent.ACTION_VIEW, builder.build()))
            }
        }

        // Runs in every case, so missing or non-matching data just closes the activity.
        finish()
    }
}
