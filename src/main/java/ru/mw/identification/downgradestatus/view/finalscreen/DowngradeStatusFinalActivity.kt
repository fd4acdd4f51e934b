/*
 * Hosts the final screen of the downgrade-status flow. Callers start it with a result that is
 * serialized to JSON in an intent extra, and the fragment decodes it again through readResult.
 * onCreate binds the shared DI scope and inserts the final fragment on first creation only.
 * onDestroy unbinds that scope only when the activity is finishing, so configuration changes keep
 * it alive.
 */
package ru.mw.identification.downgradestatus.view.finalscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import annotations.Exported
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.navigation.navigateFromActivity

class DowngradeStatusFinalActivity : QiwiFragmentActivityV2() {

    companion object {

        private const val DOWNGRADE_STATUS_INFO = "downgrade_info"

        @Exported
        fun start(
                context: Context,
                downgradeStatusInfo: DowngradeStatusResult,
        ) {
            val intent = Intent(context, DowngradeStatusFinalActivity::class.java)
            intent.putExtra(DOWNGRADE_STATUS_INFO, Json.encodeToString(downgradeStatusInfo))
            context.startActivity(intent)
        }

        @Exported
        fun readResult(intent: Intent): DowngradeStatusResult {
            val result = intent.getStringExtra(DOWNGRADE_STATUS_INFO)
                    ?.let { Json.decodeFromString<DowngradeStatusResult?>(it) }
            // A missing extra, or JSON that decodes to null, ends in IllegalArgumentException
            // instead of a null result.
            return result ?: throw IllegalArgumentException("Could not find DOWNGRADE_STATUS_INFO extra")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container_2)
        supportActionBar?.hide()

        val fragmentFactory = DowngradeStatusScopeHolder(applicationContext)
                .bind()
                .navigator
        // Skipped on restore because the fragment manager recreates the fragment itself; replacing
        // again would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.phone_number, fragmentFactory.getFinalFragment())
                    .commit()
        }
    }

    override fun onDestroy() {
        if (isFinishing) {
            DowngradeStatusScopeHolder(applicationContext).unbind()
        }
        super.onDestroy()
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    /**
     * Back navigates to the identification status destination instead of the default back
     * behaviour.
     */
    override fun onBackPressed() {
        navigateFromActivity("IDENTIFICATION_STATUS")
    }

}
