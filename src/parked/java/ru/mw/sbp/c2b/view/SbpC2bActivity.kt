/*
 * Hosts the C2B payment form. onCreate sets the layout, hides the action bar, drops any form scope
 * still bound when the activity is recreated, and places SbpC2bFormFragment under the tag
 * "sbpc2bfragment". Back presses are offered to fragments first, and errors are resolved through a
 * new ErrorResolver on each request.
 */
package ru.mw.sbp.c2b.view

import android.os.Bundle

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.statement.view.ErrorResolverProvider
import ru.mw.credit.claim.utils.OnBackPressedListener
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.sbp.c2b.di.SbpC2bFormScopeHolder
import ru.mw.utils.AppContext
import ru.mw.utils.ErrorResolver

class SbpC2bActivity : QiwiFragmentActivity(), ErrorResolverProvider {

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    /**
     * Each call builds a new ErrorResolver bound to this activity.
     */
    override fun getErrorResolver() = ErrorResolver(this)

    override fun onBackPressed() {
        // A fragment that handles the back press stops the default behaviour
        supportFragmentManager.fragments
            .forEach { fragment ->
                if ((fragment as? OnBackPressedListener)?.onBackPressed() == true) {
                    return
                }
            }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_sbp_c2b)

        // On recreation the previously bound form scope is dropped
        if (savedInstanceState != null) {
            val appComponent = AuthenticatedApplication.get(AppContext.getContext())
            SbpC2bFormScopeHolder(appComponent).unbind()
        }

        // The form fragment is created again on every onCreate, including after recreation.
        supportFragmentManager.r()
            .z(
                R.id.contentC2b,
                SbpC2bFormFragment(),
                "sbpc2bfragment"
            )
            .m()
    }
}
