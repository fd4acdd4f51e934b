/*
 * Hosts the C2B redirecting screen: the static start helper launches this activity with no extras
 * or data, and onCreate hides the action bar and puts a SbpC2BRedirectingScreenFragment into the
 * container. The fragment reads the QR id and deeplink from this activity's intent, so when the
 * activity is launched through start both values reach the view model as null.
 */
package ru.mw.sbp.c2b.redirecting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.generic.QiwiFragmentActivityV2
import sbp.R

class SbpC2BRedirectingScreenActivity : QiwiFragmentActivityV2() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SbpC2BRedirectingScreenActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()

        // savedInstanceState is not checked, so on recreation a new fragment replaces the one the
        // system restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SbpC2BRedirectingScreenFragment())
            .commit()

    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator
}
