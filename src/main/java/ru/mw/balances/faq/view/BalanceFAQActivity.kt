/*
 * Hosts the balance FAQ fragment from its layout, with a flat action bar and the balances title.
 */
package ru.mw.balances.faq.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class BalanceFAQActivity : QiwiFragmentActivity() {
    /**
     * Runs the default back handling first, then asks the FAQ fragment, if it is present, to
     * refresh its content.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.faq_fragment)
        if (fragment != null)
            (fragment as BalanceFAQFragment).refreshFaq()
    }

    override fun getThemeResId(): Int = R.style.Theme_QIWI_CardList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_balance_faq)
        getSupportActionBar()?.setElevation(0f)
        setTitle(getString(R.string.title_activity_balances))
    }

    /**
     * Does nothing for this screen.
     */
    override fun onFirstAccountAcquired() {

    }
}
