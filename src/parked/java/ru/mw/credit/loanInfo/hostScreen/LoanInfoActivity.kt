/*
 * Hosts the loan info screen: it sets the layout and title, then places a new LoanInfoHostFragment
 * into wrap_container. A repay flag read from the launching deep link is passed to the fragment as
 * an argument.
 */
package ru.mw.credit.loanInfo.hostScreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.cards.statement.view.ToolbarConfigProvider
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.ToolbarConfig

class LoanInfoActivity() : QiwiFragmentActivity(), ToolbarConfigProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loan_info_activity)
        title = getString(R.string.titleLoanInfo)
        showLoanFragment()
    }

    fun showLoanFragment(){
        val fragment: Fragment = LoanInfoHostFragment()
        // Only a query value of "true", in any letter case, gives true. For example,
        // "open_repay_loan=TRUE" gives true, "=1" gives false, and a missing intent, URI or
        // parameter also gives false.
        val shouldOpenRepayScreen = intent?.data?.getQueryParameter(OPEN_REPAY_LOAN)?.toBoolean() ?: false
        fragment.arguments = Bundle().apply {
            putBoolean(OPEN_REPAY_LOAN, shouldOpenRepayScreen)
        }
        // Each call swaps whatever sits in wrap_container for this new fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.wrap_container, fragment)
            .commit()
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return ToolbarConfig(this)
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    companion object {
        // Deep link query parameter and fragment argument key for opening the repayment screen
        const val OPEN_REPAY_LOAN = "open_repay_loan"
    }
}
