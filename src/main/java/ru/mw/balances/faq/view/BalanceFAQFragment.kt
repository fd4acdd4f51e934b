/*
 * Reuses the generic FAQ fragment and gets its BalanceFaqComponent by building the account-scope
 * profile component from the application, then taking the settings component's FAQ component.
 */
package ru.mw.balances.faq.view

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.balances.faq.di.BalanceFaqComponent

class BalanceFAQFragment : ru.mw.cards.faq.view.FAQFragment<BalanceFaqComponent>() {
    override fun onCreateNonConfigurationComponent(): BalanceFaqComponent =
            (requireActivity().application as AuthenticatedApplication)
                    .accountScopeHolder.profileBuilder().build().getSettingsComponent().faqComponent()
}
