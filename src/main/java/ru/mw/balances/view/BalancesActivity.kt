/*
 * Hosts the balances screen in its layout, sets a flat action bar with the balances title and
 * inflates a menu whose help item records an analytics click and opens the balance FAQ screen.
 * start launches this activity from any Context.
 */
package ru.mw.balances.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import ru.mw.R
import ru.mw.balances.analytics.BalanceAnalytics
import ru.mw.balances.faq.view.BalanceFAQActivity
import ru.mw.generic.QiwiFragmentActivity

class BalancesActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_balances)

        supportActionBar?.let {
            // Zero elevation removes the action bar shadow.
            it.elevation = 0f
            it.setTitle(getString(R.string.title_activity_balances))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.card_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.help_menu -> {
                BalanceAnalytics().trackHelpClick()
                startActivity(Intent(this, BalanceFAQActivity::class.java))
            }
        }
        // The help item is handled above, yet every selection still reaches the superclass, and
        // its result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    override fun getThemeResId() = R.style.QiwiLightTheme
    override fun onFirstAccountAcquired() {

    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BalancesActivity::class.java))
        }
    }
}
