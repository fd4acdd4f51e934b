/*
 * Hosts the SBP C2B redirecting screen. start() launches this activity from any context with a
 * plain explicit intent. onCreate sets the container layout, hides the action bar and places a new
 * SbpC2BRedirectingScreenFragment into it.
 */
package ru.mw.sbp.c2b.redirectingScreen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kotlin.jvm.JvmStatic

import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class SbpC2BRedirectingScreenActivity : QiwiFragmentActivity() {

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(
                context,
                SbpC2BRedirectingScreenActivity::class.java,
            )
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        supportActionBar?.hide()
        // A new fragment instance is created on every onCreate call, because savedInstanceState is
        // not checked before it is placed.
        supportFragmentManager.r()
            .y(
                R.id.phone_number,
                SbpC2BRedirectingScreenFragment(),
            )
            .m()
    }
}
