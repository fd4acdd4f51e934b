/*
 * Hosts the final subscription screen and passes it a SbpC2BSubscriptionResolution as a JSON
 * string extra: start encodes the resolution into the intent, and getResolution decodes it from
 * any intent given to it. onCreate shows SbpC2BSubscriptionFinalFragment in the container, and
 * onDestroy unbinds the shared C2B scope before calling super, but only when the activity is
 * finishing.
 */
package ru.mw.sbp.c2b.subscription.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import sbp.R

public class SbpC2BSubscriptionFinalActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SbpC2BSubscriptionFinalFragment())
            .commit()
    }

    override fun onDestroy() {
        // Checking isFinishing keeps the scope alive when the activity is recreated, for example
        // on rotation, and releases it only when the screen is closed.
        if (isFinishing) {
            SbpC2bScopeHolder(applicationContext).unbind()
        }
        super.onDestroy()
    }

    override fun getDefaultThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    public companion object {

        private const val RESOLUTION_EXTRA_KEY = "subscription_resolution"

        @JvmStatic
        public fun start(context: Context, sbpC2BSubscriptionResolution: SbpC2BSubscriptionResolution) {
            val intent = Intent(context, SbpC2BSubscriptionFinalActivity::class.java).apply {
                putExtra(RESOLUTION_EXTRA_KEY, Json.encodeToString<SbpC2BSubscriptionResolution>(sbpC2BSubscriptionResolution))
            }
            context.startActivity(intent)
        }

        @JvmStatic
        public fun getResolution(intent: Intent): SbpC2BSubscriptionResolution {
            // Because the type is nullable, a JSON null decodes to null, and it then ends in the
            // same IllegalArgumentException as a missing extra.
            return intent.getStringExtra(RESOLUTION_EXTRA_KEY)
                ?.let { Json.decodeFromString<SbpC2BSubscriptionResolution?>(it) }
                ?: throw IllegalArgumentException("Could not find SUBSCRIPTION_RESOLUTION extra")
        }
    }
}
