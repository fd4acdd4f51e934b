/*
 * FAQ fragment that gets its presenter component through the application's account scope holder,
 * going from loanInfoComponent down to loanFaqComponent.
 */
package ru.mw.credit.loanInfo.faq.view

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.faq.view.FAQFragment
import ru.mw.credit.loanInfo.di.LoanFaqComponent

class LoanFaqFragment : FAQFragment<LoanFaqComponent>() {
    override fun onCreateNonConfigurationComponent(): LoanFaqComponent {
        return (requireActivity().application as AuthenticatedApplication)
            .accountScopeHolder
            .loanInfoComponent()
            .loanFaqComponent()
    }
}
