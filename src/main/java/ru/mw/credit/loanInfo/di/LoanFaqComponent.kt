/*
 * Dagger subcomponent, scoped by FAQScope, that hands out an FAQPresenter for the loan FAQ screen.
 */
package ru.mw.credit.loanInfo.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.presenter.FAQPresenter

@Subcomponent
@FAQScope
interface LoanFaqComponent : PresenterComponent<FAQPresenter>
