/*
 * Hosts the SBP C2B payment flow in one fragment container. start serializes the payment info into
 * the launching intent, onCreate shows the form fragment, and that fragment reads the info back
 * through getInfo when it builds its view model. Back presses go first to Activatable fragments,
 * so the form can route closing through its view model.
 */
package ru.mw.sbp.c2b.paymentForm.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.cards.statement.view.FileIntentSenderProvider
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.utils.Activatable
import ru.mw.utils.FileShare
import sbpresources.R

class SbpC2bActivity : QiwiFragmentActivityV2(), FileIntentSenderProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_fragment_container)
        // A non-null saved state means the activity is being recreated, so the scope holder's
        // component is released and the new form fragment below binds a fresh one.
        savedInstanceState?.let {
            SbpC2bScopeHolder(applicationContext).unbind()
        }

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                SbpC2bFormFragment(),
                "sbpc2bfragment"
            )
            .commit()
    }

    override fun getFileIntentSender(): FileShare {
        return FileShare(this)
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Fragments are checked newest first, and any stops at the first isActive that is true.
        // SbpC2bFormFragment's getter sends a close action and returns true, so while it is
        // attached the default back handling never runs.
        val isConsumedActivatable = supportFragmentManager.fragments.filterIsInstance<Activatable>().asReversed()
            .any {
                it.isActive
            }
        if (!isConsumedActivatable) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_KEY_INFO = "sbp_c2b_info_extra_key"

        @JvmStatic
        fun start(context: Context, sbpC2bInfo: SbpC2bInfo) {
            val intent = Intent(context, SbpC2bActivity::class.java)
            intent.putExtra(EXTRA_KEY_INFO, Json.encodeToString(sbpC2bInfo))
            context.startActivity(intent)
        }

        /**
         * Throws IllegalArgumentException with the given message when the extra is missing or
         * decodes to null.
         */
        internal fun Activity.getInfo(): SbpC2bInfo =
            requireNotNull(
                intent.getStringExtra(EXTRA_KEY_INFO)?.let {
                    Json.decodeFromString<SbpC2bInfo?>(it)
                }
            ) { "Not found SbpC2bInfo" }
    }
}
