/*
 * Hosts the SBP screen in an activity that hides its action bar, drops the held component scope on
 * a fresh start and puts SbpFragment in the container.
 */
package ru.mw.sbp.delete_late_sbp.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.delete_late_sbp.di.SbpScopeHolder
import sbp.R

class SbpActivity : QiwiFragmentActivityV2() {

    override fun getDefaultThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        supportActionBar?.hide()

        // A null savedInstanceState means a fresh start, so only then is the scope unbound. After
        // recreation, the existing component stays for the fragment to bind again.
        if (savedInstanceState == null) {
            SbpScopeHolder(applicationContext).unbind()
        }

        // This runs on every onCreate, including recreation, so any restored fragment is replaced
        // by a new SbpFragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, SbpFragment())
                .commit()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SbpActivity::class.java))
        }
    }
}
