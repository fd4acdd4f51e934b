/*
 * Hosts the token settings screen: it sets the layout, the light theme and an action bar with no
 * shadow and a fixed title, and is opened through the static start helper.
 */
package ru.mw.tokenSettings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import annotations.Exported

class TokenSettingsActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_token_settings)
        supportActionBar?.apply {
            elevation = 0f
        }
        supportActionBar?.setTitle(getString(R.string.title_activity_token_settings))

    }

    override fun onFirstAccountAcquired() {

    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    companion object {
        /**
         * JvmStatic lets Java code call start on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        @Exported
        fun start(context: Context) {
            // Uses an explicit intent with no extras, so the screen gets no input from its caller.
            val intent = Intent(context, TokenSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
