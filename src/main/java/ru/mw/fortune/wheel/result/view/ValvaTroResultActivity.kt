/*
 * Passes a prize to a full-screen result screen. createIntent serializes the prize to JSON and
 * stores it as an intent extra, and the activity hosts one result fragment. That fragment reads
 * the prize back through the readPrize extension defined here.
 */
package ru.mw.fortune.wheel.result.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import res.R
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.generic.QiwiFragmentActivityV2

class ValvaTroResultActivity : QiwiFragmentActivityV2() {

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container)

        supportActionBar?.hide()

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ValvaTroResultFragment())
            .commit()
    }

    companion object {
        /**
         * Both createIntent and readPrize use this key, so they must keep the same value.
         */
        private const val prizeExtraKey = "prize_extra_key"

        @JvmStatic
        fun start(context: Context, prize: PrizeResponseDto) = context.startActivity(
            createIntent(context, prize)
        )

        fun createIntent(context: Context, prize: PrizeResponseDto): Intent =
            Intent(context, ValvaTroResultActivity::class.java).apply {
                putExtra(prizeExtraKey, Json.encodeToString(prize))
            }

        /**
         * Throws when the extra is absent or the JSON decodes to null. A malformed string makes
         * decodeFromString throw its own serialization exception instead.
         */
        fun Activity.readPrize() =
            intent.getStringExtra(prizeExtraKey)?.let { Json.decodeFromString<PrizeResponseDto?>(it) }
                ?: throw IllegalArgumentException("Not found LimitConfigurationData")
    }

}
