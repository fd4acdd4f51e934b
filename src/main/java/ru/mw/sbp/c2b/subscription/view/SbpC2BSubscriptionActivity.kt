/*
 * Hosts the C2B subscription screen and carries its SbpC2bInfo as a JSON string extra: start
 * serializes the info into the launching intent, and the info extension property decodes it back
 * for code that runs against this activity. onCreate puts a SbpC2BSubscriptionFragment into the
 * container, and onDestroy releases the shared C2B scope, but only once the activity is really
 * finishing.
 */
package ru.mw.sbp.c2b.subscription.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import sbp.R

public class SbpC2BSubscriptionActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SbpC2BSubscriptionFragment())
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false during configuration changes, so the scope survives a rotation and
        // is unbound only when the screen is left for good.
        if (isFinishing) {
            SbpC2bScopeHolder(applicationContext).unbind()
        }
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    public companion object {

        private const val INFO_EXTRA_KEY = "sbp_c2b_info_extra_key"

        @JvmStatic
        public fun start(context: Context, sbpC2bInfo: SbpC2bInfo) {
            val intent = Intent(context, SbpC2BSubscriptionActivity::class.java)
            intent.putExtra(INFO_EXTRA_KEY, Json.encodeToString<SbpC2bInfo>(sbpC2bInfo))
            context.startActivity(intent)
        }

        /**
         * Throws IllegalArgumentException when the extra is missing or holds JSON null; a
         * malformed string fails inside decodeFromString with the library's own exception.
         */
        public val Activity.info: SbpC2bInfo
            get() =
                intent.getStringExtra(INFO_EXTRA_KEY)
                    ?.let { Json.decodeFromString<SbpC2bInfo?>(it) }
                    ?: throw IllegalArgumentException("Not found SbpC2bInfo")
    }
}
