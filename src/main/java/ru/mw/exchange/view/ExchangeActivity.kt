/*
 * Hosts the exchange screen. onCreate sets the layout, the theme-styled action bar and its title.
 * Once the first account is acquired, it puts an ExchangeFragment in contentFrame, passing the
 * balance_to_replenish query parameter from the launching intent's URI.
 */
package ru.mw.exchange.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class ExchangeActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setFinishOnPostResume(false)
        val actionBar = supportActionBar
        actionBar?.elevation = 0f
        val titleBar = supportActionBar
        if (titleBar != null) {
            titleBar.title = "Платеж"
        }
    }

    override fun onFirstAccountAcquired() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val exchangeFragment = ExchangeFragment.newInstance()
        val bundle = Bundle()
        // If the intent has no data URI or no such parameter, a null string is stored under the
        // key.
        bundle.putString("balance_to_replenish", intent.data?.getQueryParameter("balance_to_replenish"))
        exchangeFragment.arguments = bundle
        // replace removes any fragment already in contentFrame, so repeated calls do not stack
        // exchange fragments.
        fragmentTransaction
                .replace(R.id.contentFrame, exchangeFragment, "EXCHANGE_FRAGMENT_TAG")
                .commit()
    }

}
