/*
 * Hosts the me2me pull banks layout without an action bar and owns the life of its scope. The
 * scope is dropped on a fresh start and again when the activity finishes, but it is kept across
 * recreation such as rotation, when savedInstanceState is set and isFinishing is false.
 */
package ru.mw.sbp.metomepull.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksScopeHolder

import sbp.R

class SbpMe2MePullBanksActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp_me2me_pull_banks)
        supportActionBar?.hide()
        // Reset the scope on a fresh start
        if (savedInstanceState == null) {
            SbpMe2MePullBanksScopeHolder(applicationContext).unbind()
        }
    }

    override fun onDestroy() {
        if (isFinishing) {
            SbpMe2MePullBanksScopeHolder(applicationContext).unbind()
        }
        super.onDestroy()
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    companion object Launcher {

        /**
         * Starts the activity with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SbpMe2MePullBanksActivity::class.java))
        }
    }
}
