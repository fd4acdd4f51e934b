/*
 * Shows the online provider list in a fragment container. On a fresh start it first unbinds any
 * online catalog scope left over, then places an OnlineProviderListFragment. Back presses and the
 * toolbar home button both go through onBackPressed, which asks each Activatable fragment whether
 * it handles back.
 */
package ru.mw.onlineProviderList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.catalog.config.R
import ru.mw.di.OnlineCatalogScopeHolder
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.utils.Activatable

class OnlineProviderListActivity : QiwiFragmentActivityV2() {

    override fun onBackPressed() {
        // Reading isActive on the list fragment sends BackAction as a side effect. any stops at
        // the first fragment that returns true.
        val isOnBackHandled = supportFragmentManager.fragments
                .any { fragment -> fragment is Activatable && fragment.isActive }
        if (!isOnBackHandled)
            super.onBackPressed()
    }

    override fun getDefaultThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.elevation = 0f

        if (savedInstanceState == null) {
            // Skipped on recreation, so a restored activity keeps the scope its fragment's view
            // model came from.
            OnlineCatalogScopeHolder(applicationContext).unbind()
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.container, OnlineProviderListFragment())
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                onBackPressed()
                true
            } else super.onOptionsItemSelected(item)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, OnlineProviderListActivity::class.java))
        }
    }
}
