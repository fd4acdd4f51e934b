/*
 * Shows the loan FAQ screen, giving the FAQ base fragment a LoanInfoComponent taken from the
 * authenticated application's credit component.
 */
package ru.mw.credit.loanInfo.faq

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.faq.view.FAQFragment
import ru.mw.credit.loanInfo.di.LoanInfoComponent

class LoanFaqFragment : FAQFragment<LoanInfoComponent>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateNonConfigurationComponent(): LoanInfoComponent {
        // The cast throws ClassCastException if the application is not an
        // AuthenticatedApplication.
        return (requireActivity().application
                as AuthenticatedApplication)
                .authenticatedComponent()
                .creditComponent().loanInfoComponent()

    }

}
