/*
 * Hosts the limits configuration screens in its layout and hides the action bar. Callers go
 * through start or createIntent, which put LimitConfigurationData into the intent as JSON.
 * getLimitConfigurationData, an extension on any Activity, decodes it back.
 */
package ru.mw.limits.configuration.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import limits.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.limits.configuration.limitsConfiguration.di.LimitsConfigurationScopeHolder

class LimitConfigurationActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_configuration)
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a finishing activity unbinds the limits scope, so a destroy caused by a
        // configuration change leaves it bound.
        if (isFinishing) {
            LimitsConfigurationScopeHolder(applicationContext).unbind()
        }
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {

        private const val DATA_KEY = "limit_config_data"

        fun createIntent(context: Context, limitConfigurationData: LimitConfigurationData): Intent {
            val intent = Intent(context, LimitConfigurationActivity::class.java)
            intent.putExtra(DATA_KEY, Json.encodeToString(limitConfigurationData))
            return intent
        }

        /**
         * Reads the intent of whichever Activity it is called on. It throws
         * IllegalArgumentException when the extra is absent, for example for an activity not
         * started through createIntent.
         */
        fun Activity.getLimitConfigurationData(): LimitConfigurationData {
            return intent
                .getStringExtra(DATA_KEY)
                ?.let { Json.decodeFromString(it) } ?: throw IllegalArgumentException("Not found LimitConfigurationData")
        }

        fun start(context: Context, limitConfigurationData: LimitConfigurationData) {
            context.startActivity(createIntent(context, limitConfigurationData))
        }
    }
}
