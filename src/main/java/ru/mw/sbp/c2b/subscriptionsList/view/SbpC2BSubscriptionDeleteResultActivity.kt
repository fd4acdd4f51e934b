/*
 * Hosts the delete-result screen and carries the deletion outcome to it as a JSON string extra,
 * which the fragment reads back through parseResolution.
 */
package ru.mw.sbp.c2b.subscriptionsList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution
import ru.mw.generic.QiwiFragmentActivityV2
import app.R

class SbpC2BSubscriptionDeleteResultActivity : QiwiFragmentActivityV2() {
    companion object {
        /**
         * Both launch and parseResolution use this one key to write and read the resolution, so
         * they must keep sharing this constant.
         */
        private const val EXTRA_DELETE_RESOLUTION = "delete_resolution"

        @JvmStatic
        fun launch(context: Context, resolution: SbpC2BSubscriptionDeleteResolution) =
            context.startActivity(
                Intent(context, SbpC2BSubscriptionDeleteResultActivity::class.java).apply {
                    // The resolution travels as a serialized string, so its type must stay
                    // serializable with kotlinx.serialization.
                    putExtra(EXTRA_DELETE_RESOLUTION, Json.encodeToString(resolution))
                }
            )

        @JvmStatic
        fun parseResolution(intent: Intent): SbpC2BSubscriptionDeleteResolution {
            val extra = intent.getStringExtra(EXTRA_DELETE_RESOLUTION)

            // A missing extra ends in IllegalArgumentException, while a malformed string fails
            // inside the JSON decoder instead.
            return extra?.let {
                Json.decodeFromString(it)
            } ?: throw IllegalArgumentException("Could not find DELETE_RESOLUTION extra")
        }
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SbpC2BSubscriptionDeleteResultFragment())
            .commit()
    }
}
