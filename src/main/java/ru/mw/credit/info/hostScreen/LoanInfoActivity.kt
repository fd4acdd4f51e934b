/*
 * Hosts the loan-info screen. On create it sets the layout and title, then puts a
 * LoanInfoHostFragment into the container with one argument telling it whether the launching URI
 * asked to open loan repayment. It also gives a FileShare as its file intent sender.
 */
package ru.mw.credit.info.hostScreen

import android.os.Bundle
import credit.R
import ru.mw.cards.statement.view.FileIntentSenderProvider
import ru.mw.credit.info.loanInfo.LoanInfoHostFragment
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.utils.FileShare

class LoanInfoActivity : QiwiFragmentActivityV2(), FileIntentSenderProvider {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loan_info_activity)
        title = getString(R.string.titleLoanInfo)

        showLoanInfoFragment();
    }

    fun showLoanInfoFragment() {
        val fragment = LoanInfoHostFragment()
        // Any missing intent, URI or parameter gives false; toBoolean is true only for "true" in
        // any letter case, so "1" gives false.
        val value = intent?.data?.getQueryParameter(OPEN_REPAY_LOAN_KEY)?.toBoolean() ?: false
        val args = Bundle()
        args.putBoolean(OPEN_REPAY_LOAN_KEY, value)
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.wrap_container, fragment).commit()
    }


    companion object {
        const val OPEN_REPAY_LOAN_KEY = "open_repay_loan"
    }

    override fun getFileIntentSender() = FileShare(this)
}
