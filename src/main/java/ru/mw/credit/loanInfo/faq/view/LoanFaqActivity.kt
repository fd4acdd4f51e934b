/*
 * Hosts the loan FAQ fragment under the light theme, with a flat action bar and the help title.
 */
package ru.mw.credit.loanInfo.faq.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class LoanFaqActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_faq)
        supportActionBar?.elevation = 0F;
        title = getString(R.string.titleHelp)
    }

    /**
     * Default back handling runs first. If a fragment is still found under faq_fragment, it is
     * cast to LoanFaqFragment and told to refresh.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportFragmentManager.findFragmentById(R.id.faq_fragment)?.let {
            (it as LoanFaqFragment).refreshFaq()
        }
    }
}
