/*
 * Hosts the limit-setting screen. Callers build the intent through the companion, which serializes
 * a LimitConfigurationData to JSON in an extra. Code running in the activity reads that data back
 * with getConfigData. The dependency scope that the fragment binds for this data is released only
 * when the activity really finishes.
 */
package ru.mw.velteFen.configuration.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.R
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.generic.QiwiApplication
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.velteFen.configuration.di.LimitConfigurationScopeHolder

/**
 * A [FragmentActivity] which controls the process of setting a limit.
 */
internal class LimitConfigurationActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_configuration)
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only on a real finish, not when a configuration change recreates the activity,
        // so the scope bound in the fragment's createViewModel survives rotation.
        if (isFinishing) {
            LimitConfigurationScopeHolder(QiwiApplication.get(this))
                .unbind()
        }
    }

    companion object {

        private const val EXTRA_LIMIT_CONFIG_DATA = "limit_config_data"

        fun createIntent(
            context: Context,
            limitConfigurationData: LimitConfigurationData,
        ): Intent {
            // The data travels as a JSON string, so LimitConfigurationData must be serializable
            // with kotlinx.serialization; getConfigData decodes it with the same default Json
            // instance.
            return Intent(context, LimitConfigurationActivity::class.java).apply {
                putExtra(
                    EXTRA_LIMIT_CONFIG_DATA,
                    Json.encodeToString(limitConfigurationData),
                )
            }
        }

        /**
         * Starts the [LimitConfigurationActivity]
         *
         * @param context - incoming [Context].
         * @param limitConfigurationData - incoming [LimitConfigurationData].
         */
        fun start(
            context: Context,
            limitConfigurationData: LimitConfigurationData,
        ) {
            context.startActivity(
                createIntent(
                    context,
                    limitConfigurationData,
                )
            )
        }

        /**
         * This extension can be called on any Activity, but it only succeeds when the intent came
         * from createIntent. A missing extra throws IllegalArgumentException, and a malformed
         * string fails inside decodeFromString.
         */
        fun Activity.getConfigData(): LimitConfigurationData {
            return intent
                .getStringExtra(EXTRA_LIMIT_CONFIG_DATA)
                ?.let { Json.decodeFromString(it) }
                ?: throw IllegalArgumentException("Not found LimitConfigurationData")
        }

    }

}
