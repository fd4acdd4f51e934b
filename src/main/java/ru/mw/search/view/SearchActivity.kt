/*
 * Hosts the search screen: it starts itself with a plain intent, injects a SearchLayout from the
 * account's search component and uses that layout's resource as its content view, with the action
 * bar hidden.
 */
package ru.mw.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.generic.QiwiFragmentActivity
import search2.SearchLayout

class SearchActivity : QiwiFragmentActivity() {

    @Inject
    lateinit var searchPlumpFeature: SearchLayout

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before setContentView because searchPlumpFeature is read on the
        // next line, and reading a lateinit field before it is set throws.
        AuthenticatedApplication.get(this).accountScopeHolder.searchComponent().inject(this)
        setContentView(searchPlumpFeature.layoutResId)
        // Writes keepAliveActivity=true into the activity's own launching intent.
        this.intent.run {
            putExtra("keepAliveActivity", true)
        }
        supportActionBar?.run {
            elevation = 0.0f
        }
        supportActionBar?.hide()
    }

    override fun onFirstAccountAcquired() {
    }

    override fun getThemeResId(): Int {
        return R.style.Theme_QIWI_Locker_White
    }
}
