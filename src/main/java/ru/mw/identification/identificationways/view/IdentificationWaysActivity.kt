/*
 * Entry screen of the identification-ways flow. It builds launch intents that carry a screen type
 * and JSON-encoded analytics info. On a fresh launch it unbinds the identification-ways scope and
 * adds IdentificationWaysFragment under a fixed tag. Back presses are routed to that fragment
 * instead of being handled by the activity.
 */
package ru.mw.identification.identificationways.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder

public class IdentificationWaysActivity : QiwiFragmentActivityV2() {
    private val fragmentTag = "IdentificationWaysFragmentTag"
    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identification_ways)
        getSupportActionBar()?.hide()
        // Runs only on a fresh launch, not when the activity is recreated from saved state, so a
        // restored screen keeps its bound scope, its fragment and its back stack.
        if (savedInstanceState == null) {
            IdentificationWaysScopeHolder(applicationContext).unbind()
            supportFragmentManager.beginTransaction()
                .replace(R.id.identificationWaysRoot, IdentificationWaysFragment(), fragmentTag)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Does not call super, so back never pops or finishes anything by itself here. It only asks
     * the tagged fragment to handle the click, and it does nothing if that fragment is not found.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(fragmentTag) as? IdentificationWaysFragment)?.onIdentificationClick()
    }

    companion object {
        /**
         * Extra keys. MEGAFON_REDIRECT_URL_EXTRA is also used by CalnoRelInfoFragment when it
         * passes its deep link on.
         */
        const val SCREEN_TYPE_EXTRA = "screen_type"
        const val MEGAFON_REDIRECT_URL_EXTRA = "megafon_redirect_url"
        const val COUNTRY_EXTRA = "country"

        /**
         * The analytics info is stored as a JSON string under identification_info. With clearTop,
         * the flags are set to CLEAR_TOP and NEW_TASK, so an existing instance in the task has the
         * activities above it cleared.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            screenType: String,
            identificationInfoForAnalytics: IdentificationInfoForAnalytics,
            clearTop: Boolean = false
        ): Intent {
            val intent = Intent(context, IdentificationWaysActivity::class.java)
            intent.putExtra(
                SCREEN_TYPE_EXTRA,
                screenType
            )
            intent.putExtra(
                "identification_info",
                Json.encodeToString(identificationInfoForAnalytics)
            )
            if (clearTop) {
               intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            return intent
        }

        /**
         * Builds the intent with createIntent and starts it from the given context.
         */
        @JvmStatic
        fun start(
            context: Context,
            screenType: String,
            identificationInfoForAnalytics: IdentificationInfoForAnalytics,
            clearTop: Boolean = false
        ) {
            val intent =
                createIntent(context, screenType, identificationInfoForAnalytics, clearTop)
            context.startActivity(intent)
        }
    }
}
