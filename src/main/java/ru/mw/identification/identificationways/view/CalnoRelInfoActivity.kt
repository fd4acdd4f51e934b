/*
 * Shows CalnoRelInfoFragment on a white screen with no action bar. On a fresh launch it first
 * unbinds the identification-ways scope, which the fragment binds again in provideFactory, and
 * then adds the fragment under a fixed tag. When the activity is recreated from saved state it
 * does neither, so the restored fragment and scope stay in place.
 */
package ru.mw.identification.identificationways.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder

public class CalnoRelInfoActivity : QiwiFragmentActivityV2() {

    private val fragmentTag = "CalnoRelInfoFragmentTag"

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_ident_info)
        getSupportActionBar()?.hide()

        if (savedInstanceState == null) {
            IdentificationWaysScopeHolder(applicationContext).unbind()
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.calnoRelInfoRoot, CalnoRelInfoFragment(), fragmentTag)
                .commit()
        }
    }

    companion object {

        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CalnoRelInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
